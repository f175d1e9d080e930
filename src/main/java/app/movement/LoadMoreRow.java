/*
 * Marker item that only reports the load-more type. Its bind does nothing, so the view for that
 * type is shown exactly as inflated.
 */
package app.movement;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public class LoadMoreRow extends BaseListItem {

    @Override
    public ItemType getItemType() {
        return ItemType.QUIERO_LOAD_MORE;
    }

    @Override
    public void bindView(ItemViewHolder holder, View rootView, ViewGroup list, final BaseAdapter adapter, final Fragment fragment) {

    }
}
