package app.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.e_2;

public class BarChartView extends e_2 {
	public BarChartView(Context context) {
		// Subclass that only adds a Context constructor; ChartFactory.createBarChart creates it.
		super(context);
	}
}
