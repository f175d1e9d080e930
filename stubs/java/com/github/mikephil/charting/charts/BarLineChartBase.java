/*
 * Plain stand-in for the MPAndroidChart charting library (com.github.mikephil.charting), written
 * for this project from what the app calls. It keeps the data it is given and draws plain bars,
 * lines and slices on a Canvas. The library classes already in the tree (app.chart.core) are used
 * where they exist.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import app.chart.core.ChartUtils;
import app.chart.core.Transformer;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

import java.util.List;

/**
 * A chart with x labels and a y axis on each side. Each x index takes one slot of the content
 * width, its values drawn in the middle of the slot; each axis scales the data sets that depend on
 * it. Drag, scale and zoom settings are kept; the stand-in itself neither drags nor zooms.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected XAxis mXAxis;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected boolean mDrawGridBackground;
    protected boolean mDragEnabled;
    protected boolean mScaleEnabled;
    protected boolean mDoubleTapToZoomEnabled;
    protected boolean mPinchZoomEnabled;
    protected Paint mGridBackgroundPaint;
    protected Paint mGridPaint;
    protected Paint mAxisLabelPaint;

    public BarLineChartBase(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis();
        mAxisRight = new YAxis();
        mXAxis = new XAxis();
        mLeftAxisTransformer = new Transformer(this);
        mRightAxisTransformer = new Transformer(this);
        mDrawGridBackground = true;
        mDragEnabled = true;
        mScaleEnabled = true;
        mDoubleTapToZoomEnabled = true;
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mGridPaint = new Paint();
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(1f);
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    /** The touch matrix that the transformers apply between values and the content offsets. */
    public Matrix getValueMatrix() {
        return mViewPortHandler.getMatrixTouch();
    }

    public float getOffsetLeft() {
        return mViewPortHandler.offsetLeft();
    }

    public float getOffsetRight() {
        return mViewPortHandler.offsetRight();
    }

    public float getOffsetTop() {
        return mViewPortHandler.offsetTop();
    }

    public float getOffsetBottom() {
        return mViewPortHandler.offsetBottom();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    private void applyAxisPaint(AxisBase axis) {
        mAxisLabelPaint.setColor(axis.getTextColor());
        mAxisLabelPaint.setTextSize(ChartUtils.convertDpToPixel(axis.getTextSize()));
        mAxisLabelPaint.setTypeface(axis.getTypeface());
    }

    /** Width that an enabled y axis needs for its labels beside the content. */
    private float getAxisWidth(YAxis axis, float space) {
        if (!axis.isEnabled()) return space;
        applyAxisPaint(axis);
        return space + Math.max(ChartUtils.calcTextWidth(mAxisLabelPaint, axis.getFormattedLabel(axis.getAxisMinimum())),
                ChartUtils.calcTextWidth(mAxisLabelPaint, axis.getFormattedLabel(axis.getAxisMaximum()))) + space;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;

        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));

        float space = ChartUtils.convertDpToPixel(5f);
        applyAxisPaint(mXAxis);
        float xLabelHeight = mXAxis.isEnabled() ? ChartUtils.calcTextHeight(mAxisLabelPaint, "Q") + 2 * space : 0f;
        boolean labelsOnTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        // Room above for the x labels, or else for the top half of the highest y label
        float top = labelsOnTop ? xLabelHeight : ChartUtils.calcTextHeight(mAxisLabelPaint, "8") / 2f;
        mViewPortHandler.restrainViewPort(getAxisWidth(mAxisLeft, space), space + top,
                getAxisWidth(mAxisRight, space), space + (labelsOnTop ? 0f : xLabelHeight));

        int xCount = Math.max(mData.getXValCount(), 1);
        mLeftAxisTransformer.prepareValueMatrix(-0.5f, xCount, mAxisLeft.getAxisRange(), mAxisLeft.getAxisMinimum());
        mLeftAxisTransformer.prepareOffsetMatrix(false);
        mRightAxisTransformer.prepareValueMatrix(-0.5f, xCount, mAxisRight.getAxisRange(), mAxisRight.getAxisMinimum());
        mRightAxisTransformer.prepareOffsetMatrix(false);

        RectF content = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            canvas.drawRect(content, mGridBackgroundPaint);
        }
        drawYAxis(canvas, mAxisLeft, mLeftAxisTransformer, false, space);
        drawYAxis(canvas, mAxisRight, mRightAxisTransformer, true, space);
        drawXAxis(canvas, space);

        int saved = canvas.save();
        canvas.clipRect(content);
        mRenderer.drawData(canvas);
        mRenderer.drawExtras(canvas);
        if (mHighlightEnabled && mIndicesToHighlight != null) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(saved);
        mRenderer.drawValues(canvas);
    }

    /**
     * No axis line is drawn, unlike the library, which draws the axis line by default.
     */
    private void drawYAxis(Canvas canvas, YAxis axis, Transformer trans, boolean rightSide, float space) {
        if (!axis.isEnabled()) return;
        applyAxisPaint(axis);
        RectF content = mViewPortHandler.getContentRect();
        mAxisLabelPaint.setTextAlign(rightSide ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float x = rightSide ? content.right + space : content.left - space;
        float halfText = ChartUtils.calcTextHeight(mAxisLabelPaint, "8") / 2f;
        // The labels split the range into equal steps from the minimum, unlike the library, which
        // rounds the interval to even numbers.
        float step = axis.getAxisRange() / (YAxis.LABEL_COUNT - 1);
        for (int i = 0; i < YAxis.LABEL_COUNT; i++) {
            float value = axis.getAxisMinimum() + step * i;
            float[] point = {0f, value};
            trans.pointsValueToPixel(point);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, point[1], content.right, point[1], mGridPaint);
            }
            canvas.drawText(axis.getFormattedLabel(value), x, point[1] + halfText, mAxisLabelPaint);
        }
    }

    private void drawXAxis(Canvas canvas, float space) {
        if (!mXAxis.isEnabled()) return;
        applyAxisPaint(mXAxis);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        RectF content = mViewPortHandler.getContentRect();
        List<String> labels = mData.getXVals();
        float widest = 0f;
        for (String label : labels) {
            widest = Math.max(widest, ChartUtils.calcTextWidth(mAxisLabelPaint, label));
        }
        // Every step-th label is drawn, so that the labels keep the asked space between them
        float slot = content.width() / Math.max(labels.size(), 1);
        float gap = mXAxis.getSpaceBetweenLabels() * ChartUtils.calcTextWidth(mAxisLabelPaint, "m");
        int step = Math.max(1, (int) Math.ceil((widest + gap) / slot));
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top - space
                : content.bottom + space + ChartUtils.calcTextHeight(mAxisLabelPaint, "Q");
        for (int i = 0; i < labels.size(); i += step) {
            float[] point = {i, 0f};
            mLeftAxisTransformer.pointsValueToPixel(point);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(point[0], content.top, point[0], content.bottom, mGridPaint);
            }
            float x = point[0];
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = ChartUtils.calcTextWidth(mAxisLabelPaint, labels.get(i)) / 2f;
                x = Math.min(Math.max(x, content.left + half), content.right - half);
            }
            canvas.drawText(labels.get(i), x, y, mAxisLabelPaint);
        }
    }
}
