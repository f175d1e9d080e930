/*
 * Plain stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), written
 * for this project from what the app calls. It keeps the data it is given and draws plain bars,
 * lines and slices on a Canvas. The library classes already in the tree (app.chart.core) are used
 * where they exist.
 */
package com.github.mikephil.charting.components;

import app.chart.core.ChartUtils;
import app.chart.core.ValueFormatter;

/**
 * A value axis on the left or right of the content. Its range comes from the data of the sets
 * scaled against it, unless a minimum or maximum was set; start-at-zero keeps 0 in the range, and
 * the space on top (percent of the range) is added above the data when no maximum was set.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** Number of labels (and grid lines) drawn from the minimum to the maximum. */
    public static final int LABEL_COUNT = 6;

    private boolean startAtZero = true;
    private float customMin = Float.NaN;
    private float customMax = Float.NaN;
    private float spaceTop = 10f;
    private ValueFormatter valueFormatter;
    private float axisMinimum;
    private float axisMaximum;
    private int decimals;

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void setAxisMinValue(float min) {
        this.customMin = min;
    }

    public void setAxisMaxValue(float max) {
        this.customMax = max;
    }

    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Sets the range from the data's smallest and largest value (NaN when no data uses the axis). */
    public void calculate(float dataMin, float dataMax) {
        float min = Float.isNaN(customMin) ? (Float.isNaN(dataMin) ? 0f : dataMin) : customMin;
        float max = Float.isNaN(customMax) ? (Float.isNaN(dataMax) ? 0f : dataMax) : customMax;
        if (startAtZero) {
            min = Math.min(0f, min);
            max = Math.max(0f, max);
        }
        // A single value still gets a range around it
        if (max <= min) {
            max = min + 1f;
            min = min - 1f;
        }
        if (Float.isNaN(customMax)) {
            max += (max - min) * spaceTop / 100f;
        }
        axisMinimum = min;
        axisMaximum = max;
        decimals = Math.max(0, ChartUtils.getDecimals((max - min) / (LABEL_COUNT - 1)));
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float getAxisRange() {
        return axisMaximum - axisMinimum;
    }

    /** The label for a value: the value formatter's text, else the number with the axis' decimals. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value);
        }
        return ChartUtils.getFormattedNumber(value, decimals, true);
    }
}
