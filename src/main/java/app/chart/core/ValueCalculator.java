package app.chart.core;

import chart.data.LineData;
import chart.data.LineDataSet;

/**
 * Computes one value from a line data set and its chart data at the given phase factors.
 */
public interface ValueCalculator {
    public float calculate(LineDataSet lineDataSet, LineData lineData, float phaseX, float phaseY);
}
