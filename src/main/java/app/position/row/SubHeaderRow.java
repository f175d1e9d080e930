/*
 * Sub-header row with type GLOBAL_POSITION_SUB_HEADER that keeps a title and a subtitle but binds
 * only the title into the title view. Its click handler does nothing.
 */
package app.position.row;

import android.app.Activity;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public class SubHeaderRow extends Row {

	private String title, subtitle;
	
	public SubHeaderRow(Fragment fragment, String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}

	@Override
	public RowType getType() {
		return RowType.GLOBAL_POSITION_SUB_HEADER;
	}

	@Override
	public void bindView(RowViewHolder holder, BaseAdapter adapter, Fragment fragment) {
		holder.titleView.setText(title);
	}

	@Override
	public void onItemClick(Activity activity) {

	}

}
