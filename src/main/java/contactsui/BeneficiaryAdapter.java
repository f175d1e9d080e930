/*
 * Adapts a list of beneficiary items to a ListView. Each item's type picks both its layout and its
 * recycling slot, and the item fills its own row through a shared ItemViewHolder. A tap is passed
 * back to the item together with the fragment and listener given at construction. Only child rows
 * are enabled, so headers and the message row never receive clicks.
 */
package contactsui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;

import java.util.List;

import app.contacts3.BeneficiaryListItem;
import app.contacts3.ItemClickListener;
import app.contacts3.ItemViewHolder;

/**
 * List of the contact dialog: group headers, beneficiary rows and a status message row. Each item
 * fills its own row and reports its own click.
 */
public class BeneficiaryAdapter extends BaseAdapter {

    /**
     * Handed to every item when it binds its row and when it handles a tap.
     */
    private final Fragment fragment;
    /**
     * Kept as passed in, so changes the caller makes to this list are what the adapter reports on
     * its next refresh.
     */
    private final List<BeneficiaryListItem> items;
    private final ItemClickListener itemClickListener;

    public BeneficiaryAdapter(Fragment fragment, List<BeneficiaryListItem> items, ItemClickListener itemClickListener) {
        this.fragment = fragment;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Passes a tap on the row at position to its item.
     */
    public void selectItem(int position) {
        // Does not check isEnabled: a caller passing a header or message position still reaches
        // that item's onClick.
        getItem(position).onClick(fragment, itemClickListener);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BeneficiaryListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids change whenever items are inserted or removed above
        // a row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per enum constant, so ListView recycles a header view only into another
        // header, never into a row of a different layout.
        return BeneficiaryListItem.ItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemType().ordinal();
    }

    @Override
    public boolean isEnabled(int position) {
        // Header and general-message rows are disabled, so ListView neither highlights them nor
        // delivers item clicks for them.
        return getItem(position).getItemType() == BeneficiaryListItem.ItemType.BENEFICIARIO_CHILD;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BeneficiaryListItem item = getItem(position);
        ItemViewHolder holder;
        // A recycled view always comes from the same view type, so its layout already matches this
        // item's type.
        if (view == null) {
            int layout;
            switch (item.getItemType()) {
                case BENEFICIARIO_HEADER:
                    layout = R.layout.beneficiary_list_header;
                    break;
                case BENEFICIARIO_GENERAL_MESSAGE:
                    layout = R.layout.beneficiary_list_message;
                    break;
                // Child rows, and any type not listed above, use the row layout.
                default:
                    layout = R.layout.beneficiary_list_row;
                    break;
            }
            view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            holder = new ItemViewHolder();
            // findViewById returns null for an id the inflated layout lacks, so holder fields can
            // be null depending on the type.
            holder.titleView = (TextView) view.findViewById(R.id.beneficiary_title);
            holder.subtitleView = (TextView) view.findViewById(R.id.beneficiary_subtitle);
            holder.icon = (ImageView) view.findViewById(R.id.beneficiary_icon);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.beneficiary_progress);
            // The holder rides on the view's tag, so a recycled view skips the four lookups.
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        // Runs for new and recycled views alike, so binding must set every field it uses or stale
        // values from an earlier item stay visible.
        item.bindView(holder, view, parent, this, fragment);
        return view;
    }
}
