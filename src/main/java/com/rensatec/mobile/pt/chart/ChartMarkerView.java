/*
 * Chart class that createBarChart instantiates for its supported periods; its constructor only
 * forwards the context.
 */
package com.rensatec.mobile.pt.chart;

import android.content.Context;

public class ChartMarkerView extends b.b.a.a.b.e {

    public ChartMarkerView(Context context) {
        super(context);
    }

}
