/*
 * Holds the labels, chart data and row items for one chart. Every field starts null and changes
 * only through its setter, so each getter returns null until that setter runs.
 */
package com.rensatec.mobile.pt.chart;

import b.b.a.a.d.q;

import java.util.ArrayList;
import java.util.List;

public class ChartModel {

    private ArrayList<String> labels;
    private q chartData;
    private List<RowItem> items;

    public q getChartData() {
        return chartData;
    }

    public List<RowItem> getItems() {
        return items;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public void setChartData(q lineData) {
        this.chartData = lineData;
    }

    public void setItems(List<RowItem> items) {
        this.items = items;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }
}
