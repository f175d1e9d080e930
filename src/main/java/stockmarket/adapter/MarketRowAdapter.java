/*
 * Adapts a list of MarketRow objects for a list view. getView inflates a layout per RowType and
 * stores the found child views in a RowHolder kept as the view's tag, then lets the row bind its
 * own data.
 */
package stockmarket.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import market.rows.MarketRow;
import market.rows.RowHolder;

public class MarketRowAdapter extends BaseAdapter {
    private static final String TAG = "a";

    /**
     * Built from the fragment's activity, so the adapter should be created while the fragment is
     * attached.
     */
    private final LayoutInflater inflater;
    private List<MarketRow> items;
    private Fragment fragment;

    public MarketRowAdapter(Fragment fragment) {
        inflater = LayoutInflater.from(fragment.getActivity());
        this.items = new ArrayList<>();
        this.fragment = fragment;
    }

    @Override
    public MarketRow getItem(int position) {
        // Positions past the end give null instead of throwing.
        return items.size() > position ? items.get(position) : null;
    }

    public void setItems(List<MarketRow> items) {
        // The list is stored by reference; notifyDataSetChanged makes the list redraw its rows.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MarketRow item = getItem(position);
        RowHolder holder;

        // Reuse the recycled view only when it was inflated for the same row type
        if (view == null || view.getTag() == null || view.getTag(R.id.tag_stockmarket_type) != item.getType()) {
            // For example, a recycled MARKET_GENERAL_MESSAGE view offered to an exchange row fails
            // the type check, so list_item is inflated instead.
            holder = new RowHolder();
            switch (item.getType()) {
                case MARKET_GENERAL_CHILD:
                    view = inflater.inflate(R.layout.list_item, parent, false);
                    holder.title = view.findViewById(R.id.text1);
                    holder.subtitle = view.findViewById(R.id.text2);
                    break;

                case MARKET_GENERAL_MESSAGE:
                    view = inflater.inflate(R.layout.empty_progress, parent, false);
                    holder.progress = view.findViewById(R.id.progress);
                    holder.icon = view.findViewById(R.id.empty_picture);
                    holder.title = view.findViewById(R.id.empty_title);
                    break;

                case MARKET_UNKNOWN:
                    // A row of unknown type gets an empty placeholder view.
                    AppLog.debug(TAG, "Unexpected quiero movement type!");
                    // This placeholder gets no tags and no bind call, so it is never reused for a
                    // later row.
                    return new View(parent.getContext());

                default:
                    break;
            }
            view.setTag(R.id.tag_stockmarket_type, item.getType());
            view.setTag(holder);
        } else {
            holder = (RowHolder) view.getTag();
        }

        // Binding runs on new and reused views alike, so each row must reset every view it uses.
        item.bind(holder, view, parent, this, fragment);
        return view;
    }
}
