/*
 * Plain stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), written
 * for this project from what the app calls. It keeps the data it is given and draws plain bars,
 * lines and slices on a Canvas. The library classes already in the tree (app.chart.core) are used
 * where they exist.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * The x labels of a chart and its data sets. Entry x indexes point into the labels.
 */
public class ChartData<T extends DataSet<? extends Entry>> {

    private final List<String> xVals;
    protected final List<T> dataSets = new ArrayList<>();

    public ChartData(List<String> xVals) {
        this.xVals = xVals;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return getDataSets().get(index);
    }

    /** Smallest value of the sets scaled against the axis; NaN when no set uses it. */
    public float getYMin(YAxis.AxisDependency axis) {
        float min = Float.NaN;
        for (T set : getDataSets()) {
            if (set.getAxisDependency() != axis) continue;
            for (Entry e : set.getEntries()) {
                if (Float.isNaN(min) || e.getValue() < min) min = e.getValue();
            }
        }
        return min;
    }

    /** Largest value of the sets scaled against the axis; NaN when no set uses it. */
    public float getYMax(YAxis.AxisDependency axis) {
        float max = Float.NaN;
        for (T set : getDataSets()) {
            if (set.getAxisDependency() != axis) continue;
            for (Entry e : set.getEntries()) {
                if (Float.isNaN(max) || e.getValue() > max) max = e.getValue();
            }
        }
        return max;
    }
}
