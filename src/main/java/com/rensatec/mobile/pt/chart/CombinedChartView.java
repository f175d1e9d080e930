/*
 * Chart view that installs a new CombinedRenderer as v, both in q() and after every setData call.
 */
package com.rensatec.mobile.pt.chart;

import android.content.Context;

public class CombinedChartView extends b.b.a.a.b.d {

    public CombinedChartView(Context context) {
        super(context);
    }

    @Override
    protected void q() {
        super.q();
        v = new CombinedRenderer(this, x, w);
    }

    @Override
    public void setData(b.b.a.a.d.j data) {
        super.setData(data);
        // Rebuilt after super.setData because CombinedRenderer chooses its bar and line renderers
        // from the data present when it is constructed.
        v = new CombinedRenderer(this, x, w);
    }

}
