/*
 * Renders a payment contact row with the entity as title and the reference as subtitle, and
 * forwards both to the click listener.
 */
package app.contacts3;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public class PaymentItem extends TwoLineItem {

    public PaymentItem(String primaryText, String secondaryText) {
        super(primaryText, secondaryText);
    }

    @Override
    public void bindView(ItemViewHolder holder, View row, ViewGroup group, BaseAdapter adapter, Fragment fragment) {
        // An empty subtitle skips setText, so that view keeps its previous text.
        if (!TextUtils.isEmpty(primaryText))
            holder.titleView.setText(primaryText);
        else
            holder.titleView.setText(null);

        if (!TextUtils.isEmpty(secondaryText))
            holder.subtitleView.setText(secondaryText);

    }

    @Override
    public void onClick(Fragment fragment, ItemClickListener listener) {
        // With a null listener the click is ignored; otherwise the entity and the reference reach
        // the listener in that order.
        if (listener != null)
            listener.onItemClick(primaryText, secondaryText);
    }
}
