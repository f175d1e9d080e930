/*
 * Plain stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), written
 * for this project from what the app calls. It keeps the data it is given and draws plain bars,
 * lines and slices on a Canvas. The library classes already in the tree (app.chart.core) are used
 * where they exist.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.chart.core.ChartUtils;
import app.chart.core.IntPair;
import app.chart.core.Transformer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.LineDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

/**
 * Draws each line data set as straight segments through its points, with the fill below the line
 * (down to the content bottom) and the circles on the points where the set asks for them. The x
 * phase says how many of the points are drawn, the y phase how far they have risen.
 */
public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider chart;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
    }

    /** Pixel points (x, y pairs) of the entries reached by the x phase. */
    private float[] getPoints(LineDataSet dataSet) {
        int count = (int) Math.ceil(dataSet.getEntryCount() * animator.getPhaseX());
        ArrayList<Entry> entries = new ArrayList<>(dataSet.getEntries().subList(0, count));
        Transformer trans = chart.getTransformer(dataSet.getAxisDependency());
        return trans.generateLineValues(entries, animator.getPhaseY());
    }

    @Override
    public void drawData(Canvas c) {
        for (LineDataSet dataSet : chart.getLineData().getDataSets()) {
            float[] points = getPoints(dataSet);
            if (points.length < 2) continue;
            Path line = new Path();
            line.moveTo(points[0], points[1]);
            for (int i = 2; i < points.length; i += 2) {
                line.lineTo(points[i], points[i + 1]);
            }
            if (dataSet.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(points[points.length - 2], viewPortHandler.contentBottom());
                fill.lineTo(points[0], viewPortHandler.contentBottom());
                fill.close();
                renderPaint.setStyle(Paint.Style.FILL);
                renderPaint.setColor(dataSet.getFillColor());
                renderPaint.setAlpha(dataSet.getFillAlpha());
                c.drawPath(fill, renderPaint);
            }
            renderPaint.setStyle(Paint.Style.STROKE);
            renderPaint.setColor(dataSet.getColor());
            renderPaint.setStrokeWidth(dataSet.getLineWidth());
            c.drawPath(line, renderPaint);
        }
        renderPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawValues(Canvas c) {
        for (LineDataSet dataSet : chart.getLineData().getDataSets()) {
            if (!dataSet.isDrawValuesEnabled()) continue;
            float[] points = getPoints(dataSet);
            for (int i = 0; i < points.length; i += 2) {
                float value = dataSet.getEntries().get(i / 2).getValue();
                c.drawText(ChartUtils.getFormattedNumber(value, 2, true), points[i],
                        points[i + 1] - dataSet.getCircleRadius() - valuePaint.descent(), valuePaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, IntPair[] indices) {
    }

    /** The circles on the points. */
    @Override
    public void drawExtras(Canvas c) {
        renderPaint.setStyle(Paint.Style.FILL);
        for (LineDataSet dataSet : chart.getLineData().getDataSets()) {
            if (!dataSet.isDrawCirclesEnabled()) continue;
            renderPaint.setColor(dataSet.getCircleColor());
            float[] points = getPoints(dataSet);
            for (int i = 0; i < points.length; i += 2) {
                c.drawCircle(points[i], points[i + 1], dataSet.getCircleRadius(), renderPaint);
            }
        }
    }
}
