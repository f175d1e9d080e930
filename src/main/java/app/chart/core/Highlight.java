package app.chart.core;

import chart.data.ChartDataSet;

/**
 * Marks a highlighted x value in the data set at dataSetIndex.
 */
public class Highlight {

    public float xValue;

    public int dataSetIndex;

    public ChartDataSet<?> dataSet;

    public Highlight(float xValue, int dataSetIndex, ChartDataSet<?> dataSet) {
        this.xValue = xValue;
        this.dataSetIndex = dataSetIndex;
        this.dataSet = dataSet;
    }

}
