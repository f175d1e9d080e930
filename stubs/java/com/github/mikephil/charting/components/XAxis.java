/*
 * Plain stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), written
 * for this project from what the app calls. It keeps the data it is given and draws plain bars,
 * lines and slices on a Canvas. The library classes already in the tree (app.chart.core) are used
 * where they exist.
 */
package com.github.mikephil.charting.components;

/**
 * The x labels, drawn above or below the content. Labels are skipped so that at least the given
 * number of characters stays free between two of them; with first/last clipping avoided, the
 * outer labels are kept inside the content.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private int spaceBetweenLabels = 4;
    private boolean avoidFirstLastClipping = false;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setSpaceBetweenLabels(int characters) {
        this.spaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        this.avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }
}
