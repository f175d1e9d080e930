/*
 * Turns a shared list of SummaryRow objects into list views. For each row it inflates the layout
 * of the row's type, caches that layout's child views in a SummaryViewHolder stored as the view's
 * tag, and calls the row's bindViews with the holder, view, parent, this adapter and the fragment.
 * The row type is also stored under a second tag key, so a recycled view built for another type is
 * discarded and rebuilt.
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

import app.stock.rows.SummaryRow;
import app.stock.rows.SummaryViewHolder;

/**
 * List adapter for the stock summary rows (titles, portfolio header, messages). Each row type has
 * its own layout; the row fills the holder in bindViews.
 */
public class SummaryRowAdapter extends BaseAdapter {
    private static final String TAG = SummaryRowAdapter.class.getSimpleName();

    /**
     * Built from the fragment's activity at construction, so the fragment must already be attached
     * to an activity when the adapter is created.
     */
    private final LayoutInflater inflater;
    private List<SummaryRow> items;
    private Fragment fragment;

    public SummaryRowAdapter(Fragment fragment) {
        inflater = LayoutInflater.from(fragment.getActivity());
        // Starts empty, so getCount returns 0 until setItems is called.
        this.items = new ArrayList<>();
        this.fragment = fragment;
    }

    @Override
    public SummaryRow getItem(int position) {
        // A position past the end yields null instead of throwing.
        return items.size() > position ? items.get(position) : null;
    }

    /**
     * The list is kept as passed, not copied.
     */
    public void setItems(List<SummaryRow> items) {
        this.items = items;
        // Makes the list view ask for the count and the views again; without it the list keeps
        // showing the old rows.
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
        SummaryRow item = getItem(position);
        SummaryViewHolder holder;

        // A recycled view is reused only when it was inflated for the same row type.
        if (view == null || view.getTag() == null || view.getTag(R.id.tag_stockmarket_type) != item.getRowType()) {
            // A fresh holder gets only the views of the chosen layout; fields for the other
            // layouts are not set here.
            holder = new SummaryViewHolder();
            switch (item.getRowType()) {
                case TITLE_GENERAL_CHILD:
                    view = inflater.inflate(R.layout.stock_title_item, parent, false);
                    holder.nameView = view.findViewById(R.id.stock_title_name);
                    holder.priceView = view.findViewById(R.id.stock_title_price);
                    holder.variationView = view.findViewById(R.id.stock_title_variation);
                    holder.dateView = view.findViewById(R.id.stock_title_date);
                    holder.quantityView = view.findViewById(R.id.stock_title_quantity);
                    holder.valuationView = view.findViewById(R.id.stock_title_valuation);
                    break;

                // Both header types share one layout, but a view built for one header type is
                // still rebuilt for the other, because the stored type differs.
                case TITLE_GENERAL_HEADER:
                case TITLE_GENERAL_HEADER_CARTEIRA:
                    view = inflater.inflate(R.layout.stock_portfolio_header_item, parent, false);
                    holder.headerView = view.findViewById(R.id.stock_header_title);
                    holder.chartContainer = view.findViewById(R.id.stock_header_chart);
                    break;

                case TITLE_GENERAL_MESSAGE:
                    view = inflater.inflate(R.layout.empty_progress, parent, false);
                    holder.progressView = view.findViewById(R.id.progress);
                    holder.iconView = view.findViewById(R.id.empty_picture);
                    holder.messageView = view.findViewById(R.id.empty_title);
                    break;

                default:
                    // A row of unknown type gets no view at all.
                    AppLog.debug(TAG, "Unexpected stock row type!");
                    return null;
            }
            // The reuse check needs both tags: the keyed tag for the row type the view was built
            // for, and the plain tag for its holder.
            view.setTag(R.id.tag_stockmarket_type, item.getRowType());
            view.setTag(holder);
        } else {
            holder = (SummaryViewHolder) view.getTag();
        }

        // Binding runs for new and recycled views alike, so bindViews must set every view it uses
        // rather than rely on values left there by an earlier row.
        item.bindViews(holder, view, parent, this, fragment);
        return view;
    }
}
