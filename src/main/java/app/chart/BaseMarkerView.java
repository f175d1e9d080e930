/*
 * Abstract base for the app's chart markers, which inflates the given layout resource through the
 * parent class.
 */
package app.chart;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

public abstract class BaseMarkerView extends MarkerView {
	public BaseMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
	}
}
