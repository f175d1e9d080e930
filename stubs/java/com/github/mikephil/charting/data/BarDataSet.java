/*
 * Plain stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), written
 * for this project from what the app calls. It keeps the data it is given and draws plain bars,
 * lines and slices on a Canvas. The library classes already in the tree (app.chart.core) are used
 * where they exist.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * Bars: each takes its x slot less the bar space (a fraction of the slot), and an optional shadow
 * in the shadow colour.
 */
public class BarDataSet extends DataSet<BarEntry> {

    private final float barSpace = 0.15f;
    private final int barShadowColor = Color.rgb(215, 215, 215);

    public BarDataSet(ArrayList<BarEntry> entries, String label) {
        super(entries, label);
    }

    public float getBarSpace() {
        return barSpace;
    }

    public int getBarShadowColor() {
        return barShadowColor;
    }
}
