/*
 * Backs a list of AggregatedInfoItem rows. getView inflates one of seven layouts chosen by the
 * item's type and caches that layout's child views in an ItemViewHolder. A recycled view is reused
 * only when its stored type matches the item's type. Each item then fills its own data through
 * bindView, receiving the holder, view, parent, this adapter and the fragment. setItems replaces
 * the list and redraws.
 */
package app.summary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import app.summary.item.AggregatedInfoItem;
import app.summary.item.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the outcome information aggregated associated
 * to the product information.
 *
 */
public class ListAdapter extends BaseAdapter {
    /**
     * Tag for the debug line logged on an unknown item type.
     */
    protected final String logTag = ListAdapter.class.getSimpleName();

    protected final LayoutInflater inflater;

    /**
     * Passed to every item in bindView.
     */
    protected Fragment fragment;

    /**
     * Starts empty and is replaced whole by setItems.
     */
    protected List<AggregatedInfoItem> items;



    /**
     * Constructor used when the outcomes are being created.
     *
     * @param fragment the fragment that holds the information.
     */
    public ListAdapter(Fragment fragment) {
        // The inflater is taken once from fragment.getContext() when the adapter is built, and it is reused
        // for every row.
        inflater = LayoutInflater.from(fragment.getContext());

        items = new ArrayList<AggregatedInfoItem>();

        this.fragment = fragment;
    }

    @Override
    public AggregatedInfoItem getItem(int position) {
        // Past the end of the list the result is null rather than an exception.
        return items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void setItems(List<AggregatedInfoItem> l) {
        // The passed list itself becomes the backing list, not a copy, so the caller's later
        // changes show through getCount and getItem.
        items = l;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ItemViewHolder holder = null;

        AggregatedInfoItem item = getItem(position);

        // A view is rebuilt when there is none, when its keyed type tag differs, or when it has no
        // holder. For example, a recycled AGGREGATED_INFO_HEADER view handed an
        // AGGREGATED_INFO_ACTION item fails the type test, so a new action layout is inflated.
        // Enum constants are single instances, so identity comparison suffices.
        if (view == null || view.getTag(R.id.tag_aggregated_adapter_id) != item.getType() || view.getTag() == null) {
            holder = new ItemViewHolder();

            switch (item.getType()) {
                // A minimal child row caches its root layout, title and value.
                case AGGREGATED_INFO_CHILD_MINIMAL:
                    view = inflater.inflate(R.layout.posicao_global_row, viewGroup, false);

                    holder.root = (ViewGroup) view.findViewById(R.id.headerLayout);
                    holder.title = (TextView) view.findViewById(R.id.headerDescription);
                    holder.value = (MyTextView) view.findViewById(R.id.headerValue);
                    break;
                // An enhanced child row adds a subtitle and a note view to the minimal set.
                case AGGREGATED_INFO_CHILD_ENHANCED:
                    view = inflater.inflate(R.layout.posicao_global_row_more_info, viewGroup, false);

                    holder.root = (ViewGroup) view.findViewById(R.id.headerLayout);
                    holder.title = (TextView) view.findViewById(R.id.headerDescription);
                    holder.subtitle = (TextView) view.findViewById(R.id.headerSubDescription);
                    holder.value = (MyTextView) view.findViewById(R.id.headerValue);
                    holder.note = (MyTextView) view.findViewById(R.id.headerValueType);
                    break;

                // A header row caches only its title and value, with no root layout.
                case AGGREGATED_INFO_HEADER:
                    view = inflater.inflate(R.layout.layout_header, viewGroup, false);

                    holder.title = (TextView) view.findViewById(R.id.headerDescription);
                    holder.value = (MyTextView) view.findViewById(R.id.headerValue);
                    break;

                // The top header maps two label and value pairs, plus an icon, the footer text, a
                // divider and the container of bottom values.
                case AGGREGATED_INFO_HEADER_TOP:
                    view = inflater.inflate(R.layout.layout_quiero_general_top_header, viewGroup, false);

                    holder.icon = (ImageView) view.findViewById(R.id.screenImage);
                    holder.actionTitle = (TextView) view.findViewById(R.id.label_one);
                    holder.actionTwoTitle = (TextView) view.findViewById(R.id.label_two);
                    holder.actionValue = (TextView) view.findViewById(R.id.value_one);
                    holder.actionTwoValue = (TextView) view.findViewById(R.id.value_two);
                    holder.footer = (TextView) view.findViewById(R.id.subheader_layout);
                    holder.divider = view.findViewById(R.id.divisor_line);
                    holder.container = (LinearLayout) view.findViewById(R.id.bottom_values);
                    break;

                // An action row stores its description and value views under actionTitle and
                // actionValue, not title and value.
                case AGGREGATED_INFO_ACTION:
                    view = inflater.inflate(R.layout.layout_info_action, viewGroup, false);

                    holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
                    holder.actionTitle = (TextView) view.findViewById(R.id.headerDescription);
                    holder.actionValue = (TextView) view.findViewById(R.id.headerValue);
                    break;

                // A message row caches a progress bar, an icon and the text in label_one as its
                // title.
                case AGGREGATED_INFO_GENERAL_MESSAGE:
                    view = inflater.inflate(R.layout.layout_general_message_row, viewGroup, false);

                    holder.progress = (ProgressBar) view.findViewById(R.id.loadingProgressBar);
                    holder.icon = (ImageView) view.findViewById(R.id.screenImage);
                    holder.title = (TextView) view.findViewById(R.id.label_one);
                    break;

                // A funds row is laid out like the enhanced one, but caches a contract note view
                // in place of the note.
                case AGGREGATED_INFO_FUNDS:
                    view = inflater.inflate(R.layout.posicao_global_fundos, viewGroup, false);

                    holder.root = (ViewGroup) view.findViewById(R.id.headerLayout);
                    holder.title = (TextView) view.findViewById(R.id.headerDescription);
                    holder.subtitle = (TextView) view.findViewById(R.id.headerSubDescription);
                    holder.value = (MyTextView) view.findViewById(R.id.headerValue);
                    holder.contractNote = (TextView) view.findViewById(R.id.headerContractNote);
                    break;
                // An unknown type gets no view: a debug line is logged and null is returned.
                case AGGREGATED_INFO_UNKNOWN:
                    AppLog.debug(logTag, "Unexpected aggregated type!");
                    return null;
            }

            // The keyed tag records the inflated type for the reuse test, and the plain tag holds
            // the holder read back on reuse.
            view.setTag(R.id.tag_aggregated_adapter_id, item.getType());

            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        // Binding runs for new and recycled views alike, so each item must set every view it uses.
        item.bindView(holder, view, viewGroup, this, fragment);
        // This is set on every call, so recycled rows also play no click sound.
        view.setSoundEffectsEnabled(false);
        return view;
    }
}
