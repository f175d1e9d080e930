/*
 * Renders one card under a contact header, with the description as title and the card number as
 * subtitle, and passes both to the click listener.
 */
package app.contacts3;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public class CardItem extends TwoLineItem {

    public CardItem(String primaryText, String secondaryText) {
        super(primaryText, secondaryText);
    }

    @Override
    public void bindView(ItemViewHolder holder, View row, ViewGroup group, BaseAdapter adapter, Fragment fragment) {
        // A null or empty subtitle skips setText, so that view keeps whatever text it showed before.
        if (!TextUtils.isEmpty(primaryText))
            holder.titleView.setText(primaryText);
        else
            holder.titleView.setText(null);

        if (!TextUtils.isEmpty(secondaryText))
            holder.subtitleView.setText(secondaryText);

    }

    @Override
    public void onClick(Fragment fragment, ItemClickListener listener) {
        // A null listener ignores the click; otherwise the listener gets the description first and
        // the card number second, in the order they were bound.
        if (listener != null)
            listener.onItemClick(primaryText, secondaryText);
    }
}
