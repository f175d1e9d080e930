/*
 * Static factories build three preconfigured chart views from a ChartBuilder. The builder collects
 * optional settings through chained setters and hands them back through getters that the enclosing
 * factory can read even where they are private. createLineChart returns a non-interactive
 * CombinedChartView whose right axis is symmetric about zero. createPieChart returns a PieChart
 * paired with the builder's item list. createBarChart returns a draggable line chart for a fixed
 * set of periods.
 */
package app.chart;

import android.app.Activity;
import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import app.chart.core.ValueFormatter;

import app.util.pool.Pair2;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.FontLoader;
import com.rensatec.mobile.pt.util.Period;
import com.github.mikephil.charting.charts.PieChart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.XAxis;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class ChartFactory {
	/**
	 * The axis bounds come from axisMax rather than the builder. It is unboxed to form the lower
	 * bound, so it must be non-null; with axisMax 5 the right axis runs from -5 to 5.
	 */
	public static CombinedChartView createLineChart(FragmentActivity context, ChartBuilder builder, CombinedData data, Float axisMax) {
		// The init of this view swaps in CombinedChartRenderer, so bars are drawn by
		// HighlightBarRenderer.
		CombinedChartView chart = new CombinedChartView(context);
		chart.setOnChartValueSelectedListener(builder.getSelectionListener());
		chart.setDescription("");
		chart.setNoDataTextDescription(builder.getNoDataText());
		chart.setDrawGridBackground(false);
		// Highlighting, touch, drag and every zoom gesture are turned off, which makes this a
		// static chart.
		chart.setHighlightEnabled(false);
		chart.setTouchEnabled(false);
		chart.setDragEnabled(false);
		chart.setScaleEnabled(false);
		chart.setDoubleTapToZoomEnabled(false);
		// Symmetric range around zero
		YAxis axisRight = chart.getAxisRight();
		axisRight.setDrawGridLines(true);
		// Turning off start-at-zero lets the negative minimum set below take effect.
		axisRight.setStartAtZero(false);
		axisRight.setAxisMaxValue(axisMax);
		axisRight.setAxisMinValue(-1f * axisMax);
		axisRight.setTextColor(context.getResources().getColor(R.color.chart_suggestion));
		axisRight.setTextSize(12f);
		axisRight.setTypeface(FontLoader.loadTypeface(9, context.getAssets()));
		axisRight.setSpaceTop(10f);
		YAxis axisLeft = chart.getAxisLeft();
		// Only the right axis shows values; the left axis is hidden.
		axisLeft.setEnabled(false);
		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setTextColor(context.getResources().getColor(R.color.chart_suggestion));
		xAxis.setTextSize(12f);
		xAxis.setTypeface(FontLoader.loadTypeface(9, context.getAssets()));
		xAxis.setSpaceBetweenLabels(0);
		// Data is set only after the axes are configured; CombinedChartView rebuilds its renderer
		// here to match the bar and line data it now holds.
		chart.setData(data);
		chart.getLegend().setVisible(false);
		return chart;
	}

	/**
	 * Pie charts take no axis settings; the builder supplies the labels, the listener and the item
	 * list.
	 */
	public static Pair2<PieChart, List<ChartItem>> createPieChart(Activity activity, ChartBuilder builder,
			PieDataSet dataSet) {
		PieChart chart = new PieChart(activity);
		chart.setUsePercentValues(false);
		chart.setHoleColorTransparent(false);
		chart.setDescription("");
		chart.setDrawCenterText(false);
		// With no hole, slice text, rotation or centre text, the slices are drawn plain and fixed
		// in place.
		chart.setDrawHoleEnabled(false);
		chart.setRotationEnabled(false);
		chart.setDrawSliceText(false);
		chart.setOnChartValueSelectedListener(builder.getSelectionListener());
		// Unlike the other two charts, highlighting is on, so slice selection reaches the
		// builder's listener.
		chart.setHighlightEnabled(true);
		chart.setData(new PieData(builder.getXLabels(), dataSet));
		// Clears any highlighted slice so the chart starts with no selection, and invalidate then
		// redraws it.
		chart.highlightValues(null);
		chart.invalidate();
		chart.getLegend().setVisible(false);
		// Entries default to an empty list when setEntries was never called, so the second item is
		// null only if null was passed in.
		return new Pair2<PieChart, List<ChartItem>>(chart, builder.getEntries());
	}

	/**
	 * Returns null for periods outside the switch, so callers must check the result.
	 */
	public static BarChartView createBarChart(Activity activity, ChartBuilder builder,
			ArrayList<LineDataSet> lineDataSets, Period period) {
		// Only these periods get a chart; any other period leaves it null
		BarChartView chart = null;
		switch (period) {
			case DAY:
			case ONE_MONTH:
			case THREE_MONTHS:
			case SIX_MONTHS:
			case ONE_YEAR:
				chart = new BarChartView(activity);
				break;
			default:
				return null;
		}
		chart.setOnChartValueSelectedListener(builder.getSelectionListener());
		chart.setValueTextColor(Color.WHITE);
		chart.setDescription("");
		chart.setNoDataTextDescription(builder.getNoDataText());
		chart.setHighlightEnabled(false);
		// Touch and drag are on, while scaling, pinch and double-tap zoom are off, so the user can
		// pan but not zoom.
		chart.setTouchEnabled(true);
		chart.setDragEnabled(true);
		chart.setScaleEnabled(false);
		chart.setDoubleTapToZoomEnabled(false);
		chart.setDrawGridBackground(false);
		chart.setPinchZoom(false);
		chart.setBackgroundColor(Color.WHITE);
		// The labels come from the builder; the data set list is used as given.
		chart.setData(new LineData(builder.getXLabels(), lineDataSets));
		YAxis yAxis = chart.getAxisLeft();
		yAxis.setEnabled(false);
		YAxis axisRight = chart.getAxisRight();
		axisRight.setTypeface(FontLoader.loadTypeface(9, activity.getAssets()));
		axisRight.setTextColor(activity.getResources().getColor(R.color.chart_gray));
		axisRight.setTextSize(12f);
		// Bounds that were never set default to 0f, so both setAxisMin and setAxisMax are needed
		// for a usable range; for example, 10 and 20 give an axis from 10 to 20.
		axisRight.setAxisMaxValue(builder.getAxisMax());
		axisRight.setAxisMinValue(builder.getAxisMin());
		axisRight.setStartAtZero(false);
		axisRight.setDrawGridLines(true);
		axisRight.setSpaceTop(25f);
		// If no formatter was set, null is passed here.
		axisRight.setValueFormatter(builder.getValueFormatter());
		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setAvoidFirstLastClipping(true);
		xAxis.setTextColor(activity.getResources().getColor(R.color.chart_suggestion));
		xAxis.setTextSize(12f);
		xAxis.setTypeface(FontLoader.loadTypeface(9, activity.getAssets()));
		xAxis.setDrawGridLines(false);
		chart.getLegend().setVisible(false);
		// The marker is attached only when showMarker is true, which it is not by default, and a
		// marker view has been set.
		if (builder.isShowMarker() && builder.getMarkerView() != null) chart.setMarkerView(builder.getMarkerView());
		return chart;
	}

	/**
	 * Mutable settings holder. Each setter returns the same builder so calls can chain, and one
	 * builder can be passed to any of the factory methods.
	 */
	public static class ChartBuilder {
		private OnChartValueSelectedListener selectionListener;
		private boolean showMarker = false;
		/**
		 * Holds the no-data text stored by setNoDataText.
		 */
		private String label;
		private float axisMin;
		private float axisMax;
		private BaseMarkerView markerView;
		private ArrayList<String> xLabels;
		private ValueFormatter valueFormatter;
		/**
		 * Starts as an empty list so that createPieChart has a list to return even if no entries
		 * were set.
		 */
		private List<ChartItem> entries = new ArrayList<ChartItem>();

		/**
		 * The getters are private except getValueFormatter, but the enclosing ChartFactory can
		 * still call them.
		 */
		private OnChartValueSelectedListener getSelectionListener() {
			return selectionListener;
		}

		public ChartBuilder setAxisMax(float axisMax) {
			this.axisMax = axisMax;
			return this;
		}

		public ChartBuilder setAxisMin(float axisMin) {
			this.axisMin = axisMin;
			return this;
		}

		public ChartBuilder setMarkerView(BaseMarkerView markerView) {
			this.markerView = markerView;
			return this;
		}

		public ChartBuilder setEntries(List<ChartItem> entries) {
			this.entries = entries;
			return this;
		}

		public ChartBuilder setNoDataText(String label) {
			this.label = label;
			return this;
		}

		public ChartBuilder setSelectionListener(OnChartValueSelectedListener selectionListener) {
			this.selectionListener = selectionListener;
			return this;
		}

		public ChartBuilder setShowMarker(boolean showMarker) {
			this.showMarker = showMarker;
			return this;
		}

		public ChartBuilder setValueFormatter(ValueFormatter valueFormatter) {
			this.valueFormatter = valueFormatter;
			return this;
		}

		public ChartBuilder setXLabels(ArrayList<String> xLabels) {
			this.xLabels = xLabels;
			return this;
		}

		private float getAxisMax() {
			return axisMax;
		}

		private float getAxisMin() {
			return axisMin;
		}

		private BaseMarkerView getMarkerView() {
			return markerView;
		}

		private List<ChartItem> getEntries() {
			return entries;
		}

		private String getNoDataText() {
			return label;
		}

		private ArrayList<String> getXLabels() {
			return xLabels;
		}

		public ValueFormatter getValueFormatter() {
			return valueFormatter;
		}

		private boolean isShowMarker() {
			return showMarker;
		}
	}
}
