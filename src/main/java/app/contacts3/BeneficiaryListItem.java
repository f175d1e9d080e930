/*
 * Base type for every row of the beneficiary list: each subclass reports its row kind, fills the
 * shared view holder, and handles its own click.
 */
package app.contacts3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public abstract class BeneficiaryListItem {

    protected String TAG = BeneficiaryListItem.class.getSimpleName();
    public abstract ItemType getItemType();

    public abstract void bindView(ItemViewHolder holder, View row, ViewGroup viewGroup, BaseAdapter adapter, Fragment fragment);

    public abstract void onClick(Fragment fragment, ItemClickListener itemClickListener);

    /**
     * Row kinds returned by getItemType; the shown subclasses use CHILD, HEADER and
     * GENERAL_MESSAGE.
     */
    public enum ItemType {
        BENEFICIARIO_CHILD,
        BENEFICIARIO_HEADER,
        BENEFICIARIO_GENERAL_MESSAGE,
        BENEFICIARIO_UNKNOWN
    }
}
