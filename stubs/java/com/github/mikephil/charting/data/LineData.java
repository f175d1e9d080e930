/*
 * Plain stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), written
 * for this project from what the app calls. It keeps the data it is given and draws plain bars,
 * lines and slices on a Canvas. The library classes already in the tree (app.chart.core) are used
 * where they exist.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Line data sets over the x labels. Built without labels when it goes into a CombinedData.
 */
public class LineData extends ChartData<LineDataSet> {

    public LineData() {
        super(new ArrayList<String>());
    }

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals);
        this.dataSets.addAll(dataSets);
    }
}
