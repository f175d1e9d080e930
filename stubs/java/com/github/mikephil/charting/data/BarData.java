/*
 * Plain stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), written
 * for this project from what the app calls. It keeps the data it is given and draws plain bars,
 * lines and slices on a Canvas. The library classes already in the tree (app.chart.core) are used
 * where they exist.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Bar data sets. Built without labels when it goes into a CombinedData, which holds them.
 */
public class BarData extends ChartData<BarDataSet> {

    public BarData() {
        super(new ArrayList<String>());
    }

    /** Width of one x slot in x units: bars are laid out one slot per x index. */
    public float getBarWidth() {
        return 1f;
    }
}
