/*
 * One row of a chart's item list, holding a label, a BigDecimal amount, a colour and an optional
 * click listener, all read by LabelAdapter.getView.
 */
package com.rensatec.mobile.pt.chart;

import android.view.View;

import java.math.BigDecimal;

public class RowItem {

    private String label;
    private BigDecimal value;
    /**
     * LabelAdapter passes this value to setBackgroundResource, so it must be a resource id rather
     * than an ARGB colour value.
     */
    private int color;
    private android.view.View.OnClickListener clickListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public int getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

}
