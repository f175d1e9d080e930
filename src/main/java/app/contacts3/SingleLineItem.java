/*
 * A one-text row built on TwoLineItem with no subtitle. buildTopupItems uses it for the reference
 * rows, and on click it reports only its text.
 */
package app.contacts3;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public class SingleLineItem extends TwoLineItem {

    public SingleLineItem(String primaryText) {
        super(primaryText, null);
    }

    @Override
    public void bindView(ItemViewHolder holder, View row, ViewGroup group, BaseAdapter adapter, Fragment fragment) {
        if (!TextUtils.isEmpty(primaryText))
            holder.titleView.setText(primaryText);
        else
            holder.titleView.setText(null);

    }

    @Override
    public void onClick(Fragment fragment, ItemClickListener listener) {
        // The second listener argument is always null, because this item has no subtitle.
        if (listener != null)
            listener.onItemClick(primaryText, null);
    }
}
