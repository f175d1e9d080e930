package app.position.row;

import android.app.Activity;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

/**
 * One row of the global position list. Its type picks the row layout, bindView fills the shared
 * holder, and onItemClick opens what the row stands for.
 */
public abstract class Row {

	public abstract RowType getType();

	public abstract void bindView(RowViewHolder holder, BaseAdapter adapter, Fragment fragment);

	public abstract void onItemClick(Activity activity);

}
