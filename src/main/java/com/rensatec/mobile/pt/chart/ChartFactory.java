/*
 * Builds and configures chart views from a ChartBuilder: a combined chart with a symmetric right
 * axis, a bar chart for a fixed set of time periods, and a pie chart returned together with its
 * row items. Each method creates the chart and attaches the builder's listener and no-data text.
 * It then sets the data and the axes before returning the chart. The builder's getters, apart from
 * getFormatter, are private, so only these static methods read its values.
 */
package com.rensatec.mobile.pt.chart;

import android.app.Activity;
import android.graphics.Color;

import b.b.a.a.d.m;
import b.b.a.a.d.n;
import b.b.a.a.d.p;
import b.b.a.a.d.q;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.FontLoader;
import com.rensatec.mobile.pt.util.TimePeriod;

import java.util.ArrayList;
import java.util.List;

public class ChartFactory {

    /**
     * Touch, drag, scaling, double-tap zoom and highlighting are all turned off here. The right
     * axis gets axisLimit through H and its negation through I, so axisLimit must be non-null
     * because it is unboxed; for example, 5f gives 5 and -5.
     */
    public static CombinedChartView createCombinedChart(androidx.fragment.app.d baseActivity, ChartBuilder chartBuilder, b.b.a.a.d.j data, Float axisLimit) {
        CombinedChartView combinedChart = new CombinedChartView(baseActivity);
        combinedChart.setOnChartValueSelectedListener(chartBuilder.getListener());

        combinedChart.setDescription("");
        combinedChart.setNoDataTextDescription(chartBuilder.getNoDataText());
        combinedChart.setDrawGridBackground(false);

        combinedChart.setHighlightEnabled(false);
        combinedChart.setTouchEnabled(false);
        combinedChart.setDragEnabled(false);
        combinedChart.setScaleEnabled(false);
        combinedChart.setDoubleTapToZoomEnabled(false);

        b.b.a.a.c.f yAxisRight = combinedChart.getAxisRight();
        yAxisRight.k(true);
        yAxisRight.K(false);
        yAxisRight.H(axisLimit);
        yAxisRight.I(-axisLimit);
        yAxisRight
                .m(baseActivity.getResources().getColor(R.color.KM4));
        yAxisRight.n(12f);
        yAxisRight.o(FontLoader.loadFont(4, baseActivity.getAssets()));
        yAxisRight.p(10f);

        b.b.a.a.c.f yAxisLeft = combinedChart.getAxisLeft();
        yAxisLeft.l(false);

        b.b.a.a.c.e xAxis = combinedChart.getXAxis();
        xAxis.w(b.b.a.a.c.e.a_2.BOTTOM);
        xAxis.k(false);
        xAxis
                .m(baseActivity.getResources().getColor(R.color.KM4));
        xAxis.n(12f);
        xAxis.o(FontLoader.loadFont(4, baseActivity.getAssets()));
        xAxis.x(0);

        combinedChart.setData(data);
        combinedChart.getLegend().w(false);

        return combinedChart;
    }

    /**
     * Only DAY, ONE_MONTH, THREE_MONTHS, SIX_MONTHS and ONE_YEAR create a chart. Any other period
     * leaves barChart null, and the listener call after the switch throws NullPointerException.
     * Unlike the combined chart, touch and drag stay on, while scaling, pinch and double-tap zoom
     * are off.
     */
    public static ChartMarkerView createBarChart(Activity baseActivity, ChartBuilder chartBuilder, ArrayList<n> barEntries, TimePeriod period) {

        ChartMarkerView barChart;
        switch (period){
            case DAY:
            case ONE_MONTH:
            case THREE_MONTHS:
            case SIX_MONTHS:
            case ONE_YEAR:
                barChart = new ChartMarkerView(baseActivity);
                break;
            default:
                barChart = null;
                break;
        }

        barChart.setOnChartValueSelectedListener(chartBuilder.getListener());
        barChart.setValueTextColor(Color.WHITE);
        barChart.setDescription("");
        barChart.setNoDataTextDescription(chartBuilder.getNoDataText());

        barChart.setHighlightEnabled(false);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setPinchZoom(false);
        barChart.setBackgroundColor(Color.WHITE);

        // Built from the builder's x labels and the given entries; the x labels are null unless
        // setXLabels was called.
        m data = new m(chartBuilder.getXLabels(), barEntries);
        barChart.setData(data);

        b.b.a.a.c.f yAxisLeft = barChart.getAxisLeft();
        yAxisLeft.l(false);

        b.b.a.a.c.f yAxisRight = barChart.getAxisRight();
        yAxisRight.o(FontLoader.loadFont(4, baseActivity.getAssets()));
        yAxisRight.m(baseActivity.getResources().getColor(
                R.color.KM3));
        yAxisRight.n(12f);
        // Both bounds come from the builder and are 0f if setAxisMax or setAxisMin was never
        // called, because they are primitive floats.
        yAxisRight.H(chartBuilder.getAxisMax());
        yAxisRight.I(chartBuilder.getAxisMin());
        yAxisRight.K(false);
        yAxisRight.k(true);
        yAxisRight.p(25f);
        yAxisRight.J(chartBuilder.getFormatter());

        b.b.a.a.c.e xAxis = barChart.getXAxis();
        xAxis.w(b.b.a.a.c.e.a_2.BOTTOM);
        xAxis.v(true);
        xAxis.m(baseActivity.getResources().getColor(R.color.KM4));
        xAxis.n(12f);
        xAxis.o(FontLoader.loadFont(4, baseActivity.getAssets()));
        xAxis.k(false);

        barChart.getLegend().w(false);

        // A marker is attached only when it is both enabled and set. Enabling it without a view,
        // or setting a view while it is disabled, leaves the chart without one.
        if(chartBuilder.isMarkerEnabled()){
            if(chartBuilder.getMarkerView() != null) {
                barChart.setMarkerView(chartBuilder.getMarkerView());
            }
        }

        return barChart;
    }

    /**
     * Unlike the other two charts, highlighting stays enabled here. The returned a.d.d.d is built
     * from the chart and the builder's items, which are an empty list unless setItems replaced
     * them.
     */
    public static a.d.d.d<b.b.a.a.b.f, List<RowItem>> createPieChart(Activity baseActivity,
                                                                  ChartFactory.ChartBuilder chartBuilder, q pieData) {

        b.b.a.a.b.f pieChart = new b.b.a.a.b.f(baseActivity);

        pieChart.setUsePercentValues(false);
        pieChart.setHoleColorTransparent(false);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setDrawSliceText(false);

        pieChart.setOnChartValueSelectedListener(chartBuilder.getListener());
        pieChart.setHighlightEnabled(true);

        p data = new p(chartBuilder.getXLabels(), pieData);

        pieChart.setData(data);
        pieChart.p(null);
        pieChart.invalidate();

        pieChart.getLegend().w(false);

        return new a.d.d.d<b.b.a.a.b.f, List<RowItem>>(pieChart, chartBuilder.getItems());
    }

    /**
     * Fluent holder for chart options: each setter stores its value and returns this, so calls can
     * be chained before the builder is passed to a factory method.
     */
    public static class ChartBuilder {

        private b.b.a.a.e.g listener;
        private String noDataText;
        /**
         * Starts as an empty list, so createPieChart gets a non-null list unless setItems(null) is
         * called.
         */
        private List<RowItem> items = new ArrayList<>();
        private boolean markerEnabled = false;
        private float axisMin;
        private float axisMax;
        private b.b.a.a.h.g formatter;
        private ArrayList<String> xLabels;
        private BaseMarkerView markerView;

        private b.b.a.a.e.g getListener() {
            return listener;
        }

        public ChartBuilder setMarkerView(BaseMarkerView markerView) {
            this.markerView = markerView;
            return this;
        }

        private BaseMarkerView getMarkerView() {
            return markerView;
        }

        private List<RowItem> getItems() {
            return items;
        }

        public ChartBuilder setItems(List<RowItem> items) {
            this.items = items;
            return this;
        }

        public ChartBuilder setListener(b.b.a.a.e.g listener) {
            this.listener = listener;
            return this;
        }

        private String getNoDataText() {
            return noDataText;
        }

        public ChartBuilder setNoDataText(String noDataText) {
            this.noDataText = noDataText;
            return this;
        }

        private boolean isMarkerEnabled() {
            return markerEnabled;
        }

        public ChartBuilder setMarkerEnabled(boolean markerEnabled) {
            this.markerEnabled = markerEnabled;
            return this;
        }

        private float getAxisMin() {
            return axisMin;
        }

        public ChartBuilder setAxisMin(float axisMin) {
            this.axisMin = axisMin;
            return this;
        }

        private float getAxisMax() {
            return axisMax;
        }

        public ChartBuilder setAxisMax(float axisMax) {
            this.axisMax = axisMax;
            return this;
        }

        public b.b.a.a.h.g getFormatter() {
            return formatter;
        }

        public ChartBuilder setFormatter(b.b.a.a.h.g formatter) {
            this.formatter = formatter;
            return this;
        }

        private ArrayList<String> getXLabels() {
            return xLabels;
        }

        public ChartBuilder setXLabels(ArrayList<String> xLabels) {
            this.xLabels = xLabels;
            return this;
        }
    }

}
