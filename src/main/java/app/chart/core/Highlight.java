/*
 * Holds one highlighted point as public fields: its x value, the index of its data set, and that
 * data set.
 */
package app.chart.core;

import com.github.mikephil.charting.data.DataSet;

public class Highlight {

    public float xValue;

    public int dataSetIndex;

    public DataSet<?> dataSet;

    public Highlight(float xValue, int dataSetIndex, DataSet<?> dataSet) {
        this.xValue = xValue;
        this.dataSetIndex = dataSetIndex;
        this.dataSet = dataSet;
    }

}
