/*
 * Represents one bank account row under a beneficiary header. It binds the account description as
 * title and the account number as subtitle, and on click reports the number together with the
 * account holder's name.
 */
package app.contacts3;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public class AccountItem extends TwoLineItem {

    private String holderName;

    public AccountItem(String primaryText, String secondaryText, String holderName) {
        super(primaryText, secondaryText);
        this.holderName = holderName;
    }

    @Override
    public void bindView(ItemViewHolder holder, View row, ViewGroup group, BaseAdapter adapter, Fragment fragment) {
        if (!TextUtils.isEmpty(primaryText))
            holder.titleView.setText(primaryText);
        else
            holder.titleView.setText(null);

        if (!TextUtils.isEmpty(secondaryText))
            holder.subtitleView.setText(secondaryText);
    }

    @Override
    public void onClick(Fragment fragment, ItemClickListener listener) {
        // The listener gets the account number and the holder name, not the description shown as
        // title. A null listener makes the click do nothing.
        if (listener != null)
            listener.onItemClick(secondaryText, holderName);
    }
}
