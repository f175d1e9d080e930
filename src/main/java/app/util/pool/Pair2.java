/*
 * Immutable pair with value equality: two pairs are equal when both fields match under
 * Objects.equals, nulls included.
 */
package app.util.pool;

import java.util.Objects;

/**
 * Two values held together, read through the first and second fields.
 */
public class Pair2<F, S> {

    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // Also false for null; type arguments are not checked.
        if (!(o instanceof Pair2)) {
            return false;
        }
        Pair2<?, ?> p = (Pair2<?, ?>) o;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0; swapped values such as ("a","b") and ("b","a") give the same
        // hash.
        return Objects.hashCode(first) ^ Objects.hashCode(second);
    }

    @Override
    public String toString() {
        return "Pair2{" + first + " " + second + "}";
    }
}
