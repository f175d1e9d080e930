/*
 * Abstract marker base whose only constructor passes a context and a layout resource to
 * b.b.a.a.c.d.
 */
package com.rensatec.mobile.pt.chart;

import android.content.Context;

public abstract class BaseMarkerView extends b.b.a.a.c.d {

    public BaseMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

}
