/*
 * Line chart view that adds nothing beyond its parent's constructor.
 */
package app.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;

public class BarChartView extends LineChart {
	public BarChartView(Context context) {
		super(context);
	}
}
