/*
 * Section header row that holds a title, a subtitle and an icon resource. Binding puts the icon to
 * the right of the title and the subtitle in the value view.
 */
package app.position.row;

import android.app.Activity;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public class HeaderRow extends Row {

	private String title, subtitle;
	private int iconResId;
	
	public HeaderRow(Fragment fragment, String title, String subtitle, int iconResId) {
		this.title = title;
		this.subtitle = subtitle;
		this.iconResId = iconResId;
	}

	@Override
	public RowType getType() {
		return RowType.GLOBAL_POSITION_HEADER;
	}

	@Override
	public void bindView(RowViewHolder holder, BaseAdapter adapter, Fragment fragment) {
		holder.titleView.setText(title);
		// A zero argument means no drawable on that side, so only the right side gets the icon.
		holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
		holder.valueView.setText(subtitle);
	}

	/**
	 * Empty here; AccountsRow, CardsRow, DepositsRow and FundsRow override it to navigate.
	 */
	@Override
	public void onItemClick(Activity activity) {

	}

}
