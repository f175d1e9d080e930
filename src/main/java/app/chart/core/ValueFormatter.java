package app.chart.core;

/**
 * Implementations decide the precision and separators for the raw float value.
 */
public interface ValueFormatter {

    /**
     * Turns the given value into a formatted string.
     */
    public abstract String getFormattedValue(float value);

}
