/*
 * Plain section header that shows only its title and ignores taps; subclasses fill the title in
 * their constructors.
 */
package app.summary.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

/**
 * Extends AggregatedInfoItem and implement his behaviour on his implemented abstract methods.
 */

public class HeaderItem extends AggregatedInfoItem {

    protected String title;
    protected int padding;

    public HeaderItem(int padding) {
        this.padding = padding;
    }

    @Override
    public ItemType getType() {
        return ItemType.AGGREGATED_INFO_HEADER;
    }

    @Override
    public void bindView(ItemViewHolder holder, View v, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        // Only the title view is set; every other holder view is left as it is.
        holder.title.setText(title);
    }

    @Override
    public void performAction(Activity activity) {
        // NO ACTION //
    }
}
