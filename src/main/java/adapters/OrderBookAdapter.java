/*
 * Feeds the order book list from OrderRowBase items. getView picks or reuses a row view by the
 * item's type, and caches its child views in an OrderRowViewHolder kept as the view's plain tag.
 * It then lets the row fill those views through resetViews, passing this adapter and the fragment.
 * setItems swaps the backing list and asks the list to redraw.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import app.orderbook.rows.OrderRowBase;
import app.orderbook.rows.OrderRowViewHolder;

/**
 * List adapter for the order book rows. Orders and messages each have their own layout; the row
 * fills the holder in resetViews.
 */
public class OrderBookAdapter extends BaseAdapter {
    private static final String TAG = OrderBookAdapter.class.getSimpleName();

    private final LayoutInflater inflater;
    private List<OrderRowBase> items;
    /**
     * Handed to every row in resetViews, together with this adapter.
     */
    private Fragment fragment;

    public OrderBookAdapter(Fragment fragment) {
        inflater = LayoutInflater.from(fragment.getActivity());
        this.items = new ArrayList<>();
        this.fragment = fragment;
    }

    @Override
    public OrderRowBase getItem(int position) {
        // Past the end of the list the result is null rather than an exception.
        return items.size() > position ? items.get(position) : null;
    }

    /**
     * The list is kept as passed, not copied.
     */
    public void setItems(List<OrderRowBase> items) {
        // The caller's list becomes the backing list itself, so getCount and getItem read it
        // directly from then on.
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
        OrderRowBase item = getItem(position);
        OrderRowViewHolder holder;

        // A recycled view is reused only when it was inflated for the same row type.
        if (view == null || view.getTag() == null || view.getTag(R.id.tag_stockmarket_type) != item.getType()) {
            // Each fresh inflation gets a new holder, whose fields match the layout of that row
            // type only.
            holder = new OrderRowViewHolder();
            switch (item.getType()) {
                // An order row caches its title, its quantity with its label, its status and its
                // session views.
                case ORDER_GENERAL_CHILD:
                    view = inflater.inflate(R.layout.orderbook_list_item, parent, false);
                    holder.titleView = view.findViewById(R.id.order_detail_title);
                    holder.quantityView = view.findViewById(R.id.order_detail_quantity);
                    holder.quantityLabelView = view.findViewById(R.id.order_detail_quantity_label);
                    holder.statusView = view.findViewById(R.id.order_detail_status);
                    holder.sessionView = view.findViewById(R.id.order_detail_session_id);
                    break;

                // A message row reuses the empty-state layout: its progress bar, picture and
                // title.
                case ORDER_GENERAL_MESSAGE:
                    view = inflater.inflate(R.layout.empty_progress, parent, false);
                    holder.loadingView = view.findViewById(R.id.progress);
                    holder.iconView = view.findViewById(R.id.empty_picture);
                    holder.messageView = view.findViewById(R.id.empty_title);
                    break;

                // Any other type gets no view: a debug line is logged and null is returned.
                default:
                    AppLog.debug(TAG, "Unexpected order row type!");
                    return null;
            }
            // The keyed tag records the type the view was inflated for, and the reuse test above
            // compares it. Enum constants are single instances, so comparing by identity is enough
            // there.
            view.setTag(R.id.tag_stockmarket_type, item.getType());
            view.setTag(holder);
        } else {
            // A matching recycled view already carries its holder in the plain tag.
            holder = (OrderRowViewHolder) view.getTag();
        }

        // Binding runs for new and recycled views alike, so a row must set every view it uses, or
        // old content from the recycled view stays shown.
        item.resetViews(holder, view, parent, this, fragment);
        return view;
    }
}
