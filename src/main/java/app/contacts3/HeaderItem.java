/*
 * A non-clickable section row that shows a contact's title above its child rows.
 */
package app.contacts3;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public class HeaderItem extends BeneficiaryListItem {

    protected String title;

    public HeaderItem(String title) {
        this.title = title;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.BENEFICIARIO_HEADER;
    }

    @Override
    public void bindView(ItemViewHolder holder, View row, ViewGroup group, BaseAdapter adapter, Fragment fragment) {
        // A null or empty title skips setText, so the view keeps its previous text.
        if (!TextUtils.isEmpty(title))
            holder.titleView.setText(title);

    }

    /**
     * Headers ignore clicks, so the listener is never called.
     */
    @Override
    public void onClick(Fragment fragment, ItemClickListener listener) {

    }

}
