package app.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.CombinedChart;

import data.ChartOptions;

public class CombinedChartView extends CombinedChart {
    public CombinedChartView(Context context) {
        super(context);
    }

    // Replaces the default renderer with one that uses the custom bar drawing
    @Override
    protected void q() {
        super.q();
        this.v = new CombinedChartRenderer(this, this.x, this.w);
    }

    @Override
    public void setData(ChartOptions data) {
        super.setData(data);
        // The renderer is rebuilt because its constructor only creates the bar and line renderers
        // for data already on the chart.
        this.v = new CombinedChartRenderer(this, this.x, this.w);
    }
}
