/*
 * Plain holder for the views a row binds into; every field starts null until it is assigned.
 */
package app.position.row;

import android.view.ViewGroup;
import android.widget.TextView;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class RowViewHolder {

	public ViewGroup root = null;
	public TextView titleView = null, subtitleView = null;
	public MyTextView valueView = null;
	public TextView labelView = null, footerView = null, extraView = null,
			badgeView = null;

}
