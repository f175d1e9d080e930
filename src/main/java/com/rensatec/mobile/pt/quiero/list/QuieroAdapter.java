package com.rensatec.mobile.pt.quiero.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.quiero.adapter.FundRow;
import com.rensatec.mobile.pt.quiero.adapter.LoadMoreItem;
import com.rensatec.mobile.pt.quiero.adapter.RowBase;
import com.rensatec.mobile.pt.quiero.adapter.RowFactoryBase;
import com.rensatec.mobile.pt.quiero.adapter.RowHolder;
import com.rensatec.mobile.pt.quiero.ui.AbstractQuieroFragment;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the rows of the quiero screens.
 */
public class QuieroAdapter extends BaseAdapter {
    private static final String TAG = QuieroAdapter.class.getSimpleName();

    private final LayoutInflater inflater;
    private List<RowBase> items;
    private Fragment fragment;

    /**
     * The inflater is taken once from the fragment's context. The fragment is kept for the
     * isFragmentActive check, onRefresh3 and every bindRow call.
     */
    public QuieroAdapter(Fragment f) {
        Context context = f.z();
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        fragment = f;
    }

    /**
     * Assign item list to the adapter, replacing any previous data.
     *
     * @param items The items to assign.
     * @param hasMoreData Whether this adapter have more data to query in server, true to add a 'load more' row at the end.
     */
    public void setItems(List<RowBase> items, boolean hasMoreData) {
        // The given list is kept by reference, not copied, so it must be mutable. The load-more
        // row is appended to it, and later addItems and clear calls change the caller's list too.
        this.items = items;

        if (hasMoreData) {
            items.add(RowFactoryBase.createStyle());
        }

        notifyDataSetChanged();
    }

    /**
     * Append items to the adapter, keeping the previous data.
     *
     * @param items The items to add.
     * @param hasMoreData Whether this adapter have more data to query in server, true to add a 'load more' row at the end.
     *                         This actually will replace the actual 'load more' row without creating another one.
     */
    public void addItems(List<RowBase> items, boolean hasMoreData) {
        // Dropping any trailing LoadMoreItem first keeps at most one at the end. No refresh here,
        // because notifyDataSetChanged runs once below.
        removeLoadingItem(false);
        this.items.addAll(items);

        if (hasMoreData) {
            this.items.add(RowFactoryBase.createStyle());
        }

        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RowBase getItem(int position) {
        // Positions past the end give null instead of throwing; a negative position still throws
        // from List.get.
        return items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Remove a row at the bottom that displays a progress circle signaling that the adapter is loading some data.
     *
     * @param refresh True to update the view if the row is present and removed, false to just remove the row from the adapter.
     */
    public void removeLoadingItem(boolean refresh) {
        // Only the last row is inspected, and it is removed only when it is a LoadMoreItem; an
        // empty list is left untouched.
        if (!items.isEmpty()) {
            final int lastIndex = items.size() - 1;
            RowBase item = items.get(lastIndex);

            if (item instanceof LoadMoreItem) {
                items.remove(lastIndex);
            }
        }

        // Notifies whenever refresh is true, whether or not a row was removed.
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RowBase item = getItem(position);
        RowHolder holder;

        // A new holder is built when there is no view to recycle, the view has no holder, or it
        // was inflated for another view type. Otherwise the stored holder is reused.
        if (view == null || view.getTag() == null || view.getTag(R.id.tag_quiero_adapter_id) != item.viewType()) {
            holder = new RowHolder();

            switch (item.viewType()) {
                case QUIERO_UNKNOWN:
                    // Unknown rows get an empty view, returned before any tagging or binding.
                    AppLogger.debug(TAG, "Unexpected quiero movement type!");

                    // Entry could not be created
                    return new View(parent.getContext());

                case QUIERO_GENERAL_CHILD:
                    view = inflater.inflate(R.layout.layout_list_row_info, parent, false);

                    LinearLayout divisor_layout = (LinearLayout) view.findViewById(R.id.entry_movimentos_layout);
                    holder.dateHolder = (RelativeLayout) view.findViewById(R.id.date_holder);
                    holder.dateDay = (TextView) view.findViewById(R.id.row_date_day);
                    holder.dateMonth = (TextView) view.findViewById(R.id.row_date_month);
                    holder.dateYear = (TextView) view.findViewById(R.id.row_date_year);
                    holder.descriptionOne = (TextView) view.findViewById(R.id.row_description_one);
                    holder.descriptionTwo = (TextView) view.findViewById(R.id.row_description_two);
                    holder.value = (TextView) view.findViewById(R.id.row_value);
                    holder.balance = (TextView) view.findViewById(R.id.row_value_saldo);

                    // The detail icon is hidden for a FundRow only when the view is inflated; this
                    // method does not touch its visibility again on reuse.
                    if (item instanceof FundRow) {
                        holder.detailIcon = (ImageView) view.findViewById(R.id.detail_icon);
                        holder.detailIcon.setVisibility(View.GONE);
                    } else {
                        holder.detailIcon = (ImageView) view.findViewById(R.id.detail_icon);
                    }

                    break;

                case QUIERO_GENERAL_HEADER:
                    view = inflater.inflate(R.layout.layout_quiero_general_top_header, parent, false);

                    holder.screenImage = (ImageView) view.findViewById(R.id.screenImage);
                    holder.labelOne = (TextView) view.findViewById(R.id.label_one);
                    holder.labelTwo = (TextView) view.findViewById(R.id.label_two);
                    holder.labelThree = (TextView) view.findViewById(R.id.label_three);
                    holder.valueOne = (TextView) view.findViewById(R.id.value_one);
                    holder.valueTwo = (TextView) view.findViewById(R.id.value_two);
                    holder.subheader = (TextView) view.findViewById(R.id.subheader_layout);
                    holder.divisorLine = view.findViewById(R.id.divisor_line);
                    holder.bottomValues = (LinearLayout) view.findViewById(R.id.bottom_values);

                    break;

                case QUIERO_GENERAL_MESSAGE:
                    view = inflater.inflate(R.layout.layout_general_message_row, parent, false);

                    holder.loadingProgressBar = (ProgressBar) view.findViewById(R.id.loadingProgressBar);
                    holder.screenImage = (ImageView) view.findViewById(R.id.screenImage);
                    holder.labelOne = (TextView) view.findViewById(R.id.label_one);

                    break;

                case QUIERO_LOAD_MORE:

                    view = inflater.inflate(R.layout.layout_quiero_loadmore_row, parent, false);

                    // The next page is requested only when a load-more view is inflated, while the
                    // fragment is active and is an AbstractQuieroFragment. A recycled load-more
                    // view does not request it again from here.
                    if (BbvaUtils.isFragmentActive(fragment)) {
                        if (fragment instanceof AbstractQuieroFragment) {
                            // The 'load more' row asks the fragment for the next items when shown
                            ((AbstractQuieroFragment) fragment).onRefresh3();
                        }
                    }

                    break;

                default:
                    break;
            }

            // The recycle check above needs both tags: the view type under tag_quiero_adapter_id
            // and the holder as the plain tag.
            view.setTag(R.id.tag_quiero_adapter_id, item.viewType());
            view.setTag(holder);
        } else {
            holder = (RowHolder) view.getTag();
        }

        // New and recycled views are both bound here, with this adapter and the fragment passed to
        // the row.
        item.bindRow(holder, view, parent, this, fragment);

        return view;
    }
}
