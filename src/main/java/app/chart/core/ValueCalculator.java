/*
 * Computes one float for a line data set from that set, the whole line data, and the phaseX and
 * phaseY values.
 */
package app.chart.core;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public interface ValueCalculator {
    public float calculate(LineDataSet lineDataSet, LineData lineData, float phaseX, float phaseY);
}
