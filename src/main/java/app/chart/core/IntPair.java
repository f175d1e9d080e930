/*
 * Pair of two ints with no setters after construction, compared by isEqualTo rather than equals.
 */
package app.chart.core;

public class IntPair {

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    private int first;
    private int second;

    /**
     * Returns false for null; otherwise true only when both first and second match the other
     * pair's values.
     */
    public boolean isEqualTo(IntPair other) {
        if (other == null)
            return false;

        if (this.second == other.second && this.first == other.first) {
            return true;
        }

        return false;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

}
