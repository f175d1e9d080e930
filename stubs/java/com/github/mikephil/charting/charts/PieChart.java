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
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.chart.core.ChartUtils;
import app.chart.core.IntPair;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * A pie: one slice per entry of its data set, sized by the entry's share of the total, starting at
 * the top and going clockwise; the x phase sweeps it in. A highlighted slice is pulled out a
 * little. A tap on a slice highlights it and tells the listener; a tap elsewhere clears the
 * highlight and tells the listener that nothing is selected.
 */
public class PieChart extends Chart<PieData> {

    private static final float START_ANGLE = 270f;

    private boolean mUsePercentValues = false;
    private boolean mHoleColorTransparent = false;
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private boolean mRotationEnabled = true;
    private boolean mDrawSliceText = true;
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(ChartUtils.convertDpToPixel(13f));
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setHoleColorTransparent(boolean enabled) {
        mHoleColorTransparent = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    private float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f - ChartUtils.convertDpToPixel(10f);
    }

    private float getSliceAngle(PieDataSet dataSet, float total, int index) {
        return total == 0f ? 0f : dataSet.getEntries().get(index).getValue() / total * 360f;
    }

    private boolean isHighlighted(int xIndex) {
        if (!mHighlightEnabled || mIndicesToHighlight == null) return false;
        for (IntPair highlight : mIndicesToHighlight) {
            if (highlight.getFirst() == xIndex) return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        PieDataSet dataSet = mData.getDataSet();
        float total = dataSet.getValueSum();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = getRadius();
        float shift = ChartUtils.convertDpToPixel(6f);
        float angle = START_ANGLE;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            float sweep = getSliceAngle(dataSet, total, i) * mAnimator.getPhaseX();
            double middle = Math.toRadians(angle + sweep / 2f);
            float dx = isHighlighted(dataSet.getEntries().get(i).getXIndex()) ? (float) Math.cos(middle) * shift : 0f;
            float dy = isHighlighted(dataSet.getEntries().get(i).getXIndex()) ? (float) Math.sin(middle) * shift : 0f;
            RectF box = new RectF(centerX - radius + dx, centerY - radius + dy, centerX + radius + dx, centerY + radius + dy);
            float space = Math.min(dataSet.getSliceSpace(), sweep);
            mSlicePaint.setColor(dataSet.getColor(i));
            canvas.drawArc(box, angle + space / 2f, sweep - space, true, mSlicePaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mSlicePaint.setColor(mHoleColorTransparent ? Color.TRANSPARENT : Color.WHITE);
            canvas.drawCircle(centerX, centerY, radius / 2f, mSlicePaint);
        }
        // Slice texts (the x label and/or the value) half way out from the hole
        angle = START_ANGLE;
        float textRadius = mDrawHole ? radius * 0.75f : radius * 0.6f;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            float sweep = getSliceAngle(dataSet, total, i) * mAnimator.getPhaseX();
            Entry entry = dataSet.getEntries().get(i);
            String value = mUsePercentValues ? ChartUtils.getFormattedNumber(entry.getValue() / total * 100f, 1, true) + " %"
                    : ChartUtils.getFormattedNumber(entry.getValue(), 2, true);
            String text = mDrawSliceText ? mData.getXVals().get(entry.getXIndex()) : null;
            if (dataSet.isDrawValuesEnabled()) text = text == null ? value : text + " " + value;
            if (text != null && sweep > 0f) {
                double middle = Math.toRadians(angle + sweep / 2f);
                canvas.drawText(text, centerX + (float) Math.cos(middle) * textRadius,
                        centerY + (float) Math.sin(middle) * textRadius, mTextPaint);
            }
            angle += sweep;
        }
    }

    /** Index of the data set entry under the point, or -1 when the point is on no slice. */
    private int getIndexAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        if (distance > getRadius() || (mDrawHole && distance < getRadius() / 2f)) return -1;
        float touchAngle = ((float) Math.toDegrees(Math.atan2(dy, dx)) - START_ANGLE + 720f) % 360f;
        PieDataSet dataSet = mData.getDataSet();
        float total = dataSet.getValueSum();
        float angle = 0f;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            angle += getSliceAngle(dataSet, total, i);
            if (touchAngle < angle) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = mHighlightEnabled ? getIndexAt(event.getX(), event.getY()) : -1;
            if (index < 0) {
                highlightValues(null);
                if (mSelectionListener != null) mSelectionListener.onNothingSelected();
            } else {
                Entry entry = mData.getDataSet().getEntries().get(index);
                highlightValues(new IntPair[]{new IntPair(entry.getXIndex(), 0)});
                if (mSelectionListener != null) mSelectionListener.onValueSelected(entry, 0);
            }
            performClick();
        }
        return true;
    }
}
