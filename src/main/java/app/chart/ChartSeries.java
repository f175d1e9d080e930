/*
 * Bundles a pie data set with the chart items and label list that go with it; each field stays
 * null until its setter is called.
 */
package app.chart;

import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartSeries {
	private List<ChartItem> items;
	private PieDataSet dataSet;
	private ArrayList<String> labels;

	public PieDataSet getDataSet() {
		return dataSet;
	}

	public List<ChartItem> getItems() {
		return items;
	}

	public ArrayList<String> getLabels() {
		return labels;
	}

	public void setDataSet(PieDataSet dataSet) {
		this.dataSet = dataSet;
	}

	public void setItems(List<ChartItem> items) {
		this.items = items;
	}

	public void setLabels(ArrayList<String> labels) {
		this.labels = labels;
	}
}
