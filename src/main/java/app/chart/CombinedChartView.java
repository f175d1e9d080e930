/*
 * Combined chart whose renderer is a CombinedChartRenderer, installed at init and again on each
 * setData.
 */
package app.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.CombinedChart;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChartView extends CombinedChart {
    public CombinedChartView(Context context) {
        super(context);
    }

    // Replaces the default renderer with one that uses the custom bar drawing
    @Override
    protected void init() {
        super.init();
        this.mRenderer = new CombinedChartRenderer(this, this.mAnimator, this.mViewPortHandler);
    }

    @Override
    public void setData(CombinedData data) {
        super.setData(data);
        // The renderer picks its sub-renderers from the data present when it is built, so a fresh
        // one is made after every setData.
        this.mRenderer = new CombinedChartRenderer(this, this.mAnimator, this.mViewPortHandler);
    }
}
