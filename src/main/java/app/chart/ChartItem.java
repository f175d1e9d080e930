/*
 * Mutable holder for one chart item's amount, label, click listener and int type; each field stays
 * null or 0 until its setter runs.
 */
package app.chart;

import android.view.View;

import java.math.BigDecimal;

public class ChartItem {
	/**
	 * BigDecimal keeps the amount exact rather than storing it as a float.
	 */
	private BigDecimal value;
	private String label;
	private View.OnClickListener clickListener;
	private int type;

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public int getType() {
		return type;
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

	public void setType(int type) {
		this.type = type;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
	}
}
