/*
 * Maps chart values to screen pixels and back through three matrices used in a fixed order:
 * valueToPixelMatrix, then the chart's value matrix, then offsetMatrix. prepareValueMatrix and
 * prepareOffsetMatrix fill the two owned matrices, which start as identity, so they must run
 * before any mapping. The generate methods build interleaved x,y arrays from entries and map them
 * in place, and pixelsToValue undoes the chain by inverting each matrix in reverse order.
 */
package app.chart.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.utils.PointD;

import java.util.ArrayList;

public class Transformer {

    protected Matrix valueToPixelMatrix = new Matrix();
    protected Matrix offsetMatrix = new Matrix();
    private BarLineChartBase<?> chart;

    public Transformer(BarLineChartBase<?> chart) {
        this.chart = chart;
    }

    /**
     * Returns the pixel positions of the given bar entries, placing the bars of
     * each group side by side.
     */
    public float[] generateBarValues(ArrayList<? extends Entry> entries, int groupSpace,
                                     BarData data, float phaseY) {

        // Two floats per entry: x at even indexes, y at the next odd index.
        int n = entries.size() * 2;
        float[] valuePoints = new float[n];

        int dataSets = data.getDataSetCount();
        float barWidth = data.getBarWidth();

        for (int x = 0; x < n; x += 2) {
            int i = x / 2;

            Entry e = entries.get(i);

            // Grows with the entry index i, so with 3 data sets entry 2 is shifted by 4.
            float dataSetOffset = ((dataSets - 1) * i);
            float groupSpaceOffset = groupSpace;

            // Example: xIndex 5, 2 data sets, groupSpace 1, barWidth 0.8 and i = 1 give 5 + 1 + 1
            // + 0.8 + 0.4 = 8.2.
            float val = e.getXIndex() + dataSetOffset + groupSpaceOffset + (i * barWidth) + (barWidth / 2f);
            float valY = e.getValue();

            valuePoints[x] = val;
            valuePoints[x + 1] = valY * phaseY;
        }

        pointsValueToPixel(valuePoints);

        return valuePoints;
    }

    public float[] generateLineValues(ArrayList<? extends Entry> entries, float phaseY) {

        int n = entries.size() * 2;
        float[] valuePoints = new float[n];

        for (int x = 0; x < n; x += 2) {

            int i = x / 2;

            Entry e = entries.get(i);

            // A null entry leaves its pair at 0,0, which is still mapped to a pixel point.
            if (e != null) {

                float val = e.getXIndex();
                float valY = e.getValue();

                valuePoints[x] = val;
                valuePoints[x + 1] = valY * phaseY;
            }
        }

        pointsValueToPixel(valuePoints);

        return valuePoints;
    }

    public PointD getValuesByTouchPoint(float x, float y) {

        float[] vals = new float[]{x, y};

        pixelsToValue(vals);

        double xTouchVal = (double) vals[0];
        double yTouchVal = (double) vals[1];

        return new PointD(xTouchVal, yTouchVal);
    }

    /**
     * Uses the same matrix order as pointsValueToPixel, so paths and points land on the same
     * pixels.
     */
    public void pathValueToPixel(Path path) {
        path.transform(valueToPixelMatrix);
        path.transform(chart.getValueMatrix());
        path.transform(offsetMatrix);
    }

    /**
     * Applies the inverses in reverse order of pointsValueToPixel, reusing tmp for each inversion
     * and mapping.
     */
    public void pixelsToValue(float[] pixels) {

        Matrix tmp = new Matrix();

        offsetMatrix.invert(tmp);
        tmp.mapPoints(pixels);

        chart.getValueMatrix().invert(tmp);
        tmp.mapPoints(pixels);

        valueToPixelMatrix.invert(tmp);
        tmp.mapPoints(pixels);
    }

    public void pointsValueToPixel(float[] pixels) {

        valueToPixelMatrix.mapPoints(pixels);
        chart.getValueMatrix().mapPoints(pixels);
        offsetMatrix.mapPoints(pixels);
    }

    /**
     * calculates the matrix for transforming the values offset area into pixels
     */
    public void prepareOffsetMatrix(boolean inverted) {

        // Reset first so repeated calls do not stack translations.
        offsetMatrix.reset();

        // Moves the origin to the left offset and the bottom edge of the content area, where y
        // values start.
        if (!inverted)
            offsetMatrix.postTranslate(chart.getOffsetLeft(), chart.getHeight() - chart.getOffsetBottom());
        else {
            // Translates by the top offset and then flips y, so with the negated y scale values
            // grow downward from the top edge.
            offsetMatrix.setTranslate(chart.getOffsetLeft(), -chart.getOffsetTop());
            offsetMatrix.postScale(1.0f, -1.0f);
        }
    }

    /**
     * calculate and prepare the matrix for transforming values into chart px
     */
    public void prepareValueMatrix(float xChartMin, float deltaX, float deltaY, float yChartMin) {

        // Pixels per value unit; e.g. width 500 with offsets 20 and 30 and deltaX 10 gives 45. A
        // deltaX of 0 gives infinity in float division.
        float scaleX = (chart.getWidth() - chart.getOffsetRight() - chart.getOffsetLeft()) / deltaX;
        float scaleY = (chart.getHeight() - chart.getOffsetTop() - chart.getOffsetBottom()) / deltaY;

        valueToPixelMatrix.reset();

        // Shifts the minimum values to 0 before scaling; y is scaled negatively because screen y
        // grows downward.
        valueToPixelMatrix.postTranslate(-xChartMin, -yChartMin);
        valueToPixelMatrix.postScale(scaleX, -scaleY);
    }

    /**
     * transforms the given rectangle from values into pixels in place, scaling
     * its top (or its bottom, if the top is not positive) by phaseY first
     */
    public void rectValueToPixel(RectF rect, float phaseY) {

        // Scales only the edge away from zero: a positive top, otherwise the bottom.
        if (rect.top > 0)
            rect.top *= phaseY;
        else
            rect.bottom *= phaseY;

        valueToPixelMatrix.mapRect(rect);
        chart.getValueMatrix().mapRect(rect);
        offsetMatrix.mapRect(rect);
    }
}
