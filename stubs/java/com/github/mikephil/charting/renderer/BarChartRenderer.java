/*
 * Plain stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), written
 * for this project from what the app calls. It keeps the data it is given and draws plain bars,
 * lines and slices on a Canvas. The library classes already in the tree (app.chart.core) are used
 * where they exist.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

import app.chart.core.ChartUtils;
import app.chart.core.IntPair;
import app.chart.core.Transformer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.BarDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the bar data sets of a chart, one set after the other; subclasses draw the bars of a set,
 * placing each with prepareBar.
 */
public abstract class BarChartRenderer extends DataRenderer {

    protected BarDataProvider chart;
    protected RectF barRect = new RectF();
    protected RectF barShadowRect = new RectF();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = chart.getBarData();
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            drawDataSet(c, barData.getDataSetByIndex(i), i);
        }
    }

    protected abstract void drawDataSet(Canvas c, BarDataSet dataSet, int index);

    /**
     * Sets barRect, in pixels, to a bar from 0 to y centred on x, as wide as the x slot less the bar
     * space, grown to the animator's y phase; barShadowRect spans the content height above and below it.
     */
    protected void prepareBar(float x, float y, float barSpace, Transformer trans) {
        float halfWidth = (1f - barSpace) / 2f;
        barRect.set(x - halfWidth, Math.max(y, 0f), x + halfWidth, Math.min(y, 0f));
        trans.rectValueToPixel(barRect, animator.getPhaseY());
        barShadowRect.set(barRect.left, viewPortHandler.contentTop(), barRect.right, viewPortHandler.contentBottom());
    }

    @Override
    public void drawValues(Canvas c) {
        BarData barData = chart.getBarData();
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            BarDataSet dataSet = barData.getDataSetByIndex(i);
            if (!dataSet.isDrawValuesEnabled()) continue;
            Transformer trans = chart.getTransformer(dataSet.getAxisDependency());
            for (BarEntry e : dataSet.getEntries()) {
                float[] point = {e.getXIndex(), e.getValue() * animator.getPhaseY()};
                trans.pointsValueToPixel(point);
                // Above a bar going up, below one going down
                float y = e.getValue() >= 0 ? point[1] - valuePaint.descent() : point[1] - valuePaint.ascent();
                c.drawText(ChartUtils.getFormattedNumber(e.getValue(), 2, true), point[0], y, valuePaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, IntPair[] indices) {
    }

    @Override
    public void drawExtras(Canvas c) {
    }
}
