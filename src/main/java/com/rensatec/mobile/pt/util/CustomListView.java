/*
 * ListView whose measuring substitutes its own height spec.
 */
package com.rensatec.mobile.pt.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec becomes AT_MOST with a fixed large size in place of the parent's limit;
        // the width passes through unchanged.
        int customSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, customSpec);
    }

}
