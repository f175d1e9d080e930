/*
 * Adapts a list of BaseListItem rows, such as entries, headers, messages and an optional trailing
 * row from BaseFactory.createBuilder, to a ListView. Callers feed it with addItems, which appends
 * a page, or replaceItems, which swaps in a whole list. removeLoadingItem drops the last item only
 * when it is a LoadMoreRow. getView inflates a layout per item type, caches an ItemViewHolder on
 * the row, and hands binding to the item along with this adapter and the fragment. The fragment's
 * loadMore is called when a load-more row is drawn.
 */
package menu2;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.movement.BaseFactory;
import app.movement.BaseListItem;
import app.movement.FundMovementItem;
import app.movement.ItemViewHolder;
import app.movement.LoadMoreRow;

import quiero.BaseQuieroFragment;

public class ItemAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    /**
     * Not final: replaceItems swaps in the caller's list object.
     */
    private List<BaseListItem> items;

    /**
     * Passed to every bindView call and, for load-more rows, asked to load the next page.
     */
    private Fragment fragment;

    private static final String TAG = "c";

    public ItemAdapter(Fragment f) {
        // The inflater comes from the fragment's context, so the fragment must be attached when
        // the adapter is made.
        this.inflater = LayoutInflater.from(f.getContext());
        items = new ArrayList<>();
        fragment = f;
    }

    /**
     * Add new items to the list
     */
    public void addItems(List<BaseListItem> list, boolean addLoadingItem) {
        // Any trailing LoadMoreRow is dropped first so it does not end up in the middle of the
        // list; notification is left to the single call below.
        removeLoadingItem(false);
        items.addAll(list);

        if (addLoadingItem) {
            // Example: a page of 20 with addLoadingItem true makes the count 21.
            items.add(BaseFactory.createBuilder());
        }

        notifyDataSetChanged();
    }

    /**
     * Clear list, all items will be removed
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BaseListItem getItem(int position) {
        // Positions at or past the end yield null instead of throwing; onItemClicked in the
        // fragments checks for it.
        if (items.size() > position) {
            return items.get(position);
        } else {
            return null;
        }
    }

    /**
     * Only the last item is checked, and only a LoadMoreRow is removed; an empty list or any other
     * last item is left as is. Pass true when no other notification follows, as the retry error
     * listener does.
     */
    public void removeLoadingItem(boolean notifyDataSetChanged) {

        if (!items.isEmpty()) {
            int lastIndex = items.size() - 1;

            BaseListItem lastItem = items.get(lastIndex);

            if (lastItem instanceof LoadMoreRow) {
                // Remove loading item
                items.remove(lastIndex);
            }
        }

        if (notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    public void replaceItems(List<BaseListItem> updatedList, boolean addLoadingItem) {
        // The caller's list becomes the adapter's storage, so the appended row and later addItems
        // calls change that same list object.
        items = updatedList;

        if (addLoadingItem) {
            updatedList.add(BaseFactory.createBuilder());
        }

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;

        // The item at this position decides the layout and binds itself, so new and reused rows
        // share one binding path through bindView below.
        BaseListItem quieroItem = getItem(position);

        // Leeg of verkeerd type
        if (convertView == null || convertView.getTag() == null || convertView.getTag(R.id.tag_quiero_type) != quieroItem.getItemType()
                || quieroItem instanceof LoadMoreRow) {

            holder = new ItemViewHolder();
            // Each type inflates its own layout and looks up only the views that layout holds;
            // holder fields for other types stay null.
            switch (quieroItem.getItemType()) {
                case QUIERO_GENERAL_CHILD:

                    convertView = inflater.inflate(R.layout.line_quiero, parent, false);

                    holder.dayView = (TextView) convertView.findViewById(R.id.row_date_day);
                    holder.monthView = (TextView) convertView.findViewById(R.id.row_date_month);
                    holder.yearView = (TextView) convertView.findViewById(R.id.row_date_year);
                    holder.descriptionView = (TextView) convertView.findViewById(R.id.quiero_title);
                    holder.secondDescriptionView = (TextView) convertView.findViewById(R.id.quiero_type);
                    holder.amountView = (TextView) convertView.findViewById(R.id.quiero_amount);
                    holder.balanceView = (TextView) convertView.findViewById(R.id.row_value_saldo);
                    holder.noteView = (TextView) convertView.findViewById(R.id.quiero_manager_name);
                    // The same layout serves fund movements with the detail arrow hidden; other
                    // items keep the arrow as the layout sets it.
                    if (quieroItem instanceof FundMovementItem) {
                        holder.detailArrow = (ImageView) convertView.findViewById(R.id.quiero_arrow);
                        holder.detailArrow.setVisibility(View.GONE);
                    } else {
                        holder.detailArrow = (ImageView) convertView.findViewById(R.id.quiero_arrow);
                    }

                    break;

                case QUIERO_GENERAL_HEADER:

                    convertView = inflater.inflate(R.layout.line_quiero_header, parent, false);

                    holder.icon = (ImageView) convertView.findViewById(R.id.info_aggregated_item_row_icon);
                    holder.titleText = (TextView) convertView.findViewById(R.id.info_aggregated_item_row_title);
                    holder.valueText = (TextView) convertView.findViewById(R.id.quiero_change_title);
                    holder.subtitleText = (TextView) convertView.findViewById(R.id.quiero_change);
                    holder.detailText = (TextView) convertView.findViewById(R.id.quiero_clear);

                    holder.isinText = (TextView) convertView.findViewById(R.id.news_view);
                    holder.extraTextView = (TextView) convertView.findViewById(R.id.tip_view);
                    holder.secondaryText = (TextView) convertView.findViewById(R.id.hint_view);
                    holder.tertiaryView = convertView.findViewById(R.id.item_separator);
                    holder.rowContainer = (LinearLayout) convertView.findViewById(R.id.options_layout);

                    // The two-line variant of the header (title/value line, then a title line and a
                    // detail line above its own rows).
                    holder.iconView = (ImageView) convertView.findViewById(R.id.quiero_header_icon);
                    holder.headerTitleView = (TextView) convertView.findViewById(R.id.quiero_header_title);
                    holder.headerValueView = (TextView) convertView.findViewById(R.id.quiero_header_value);
                    holder.titleLineView = (TextView) convertView.findViewById(R.id.quiero_header_line_title);
                    holder.detailLineView = (TextView) convertView.findViewById(R.id.quiero_header_line_detail);
                    holder.rowsContainer = (LinearLayout) convertView.findViewById(R.id.quiero_header_rows);
                    break;

                case QUIERO_GENERAL_MESSAGE:
                    convertView = inflater.inflate(R.layout.line_quiero_message, parent, false);

                    holder.loadingView = convertView.findViewById(R.id.quiero_loading_message);
                    holder.icon = (ImageView) convertView.findViewById(R.id.info_aggregated_item_row_icon);
                    holder.titleText = (TextView) convertView.findViewById(R.id.info_aggregated_item_row_title);

                    break;

                case QUIERO_LOAD_MORE:
                    convertView = inflater.inflate(R.layout.line_quiero_load_more, parent, false);
                    // loadMore fires whenever the load-more row is shown: its view is never
                    // recycled, so the next page's row asks for that page too. If the fragment is
                    // not alive or not a BaseQuieroFragment, the call is still tried and any
                    // exception is logged.
                    if (AppUtils.isFragmentAlive(fragment) && fragment instanceof BaseQuieroFragment) {
                        ((BaseQuieroFragment) fragment).loadMore();
                    } else {
                        try {
                            // Fallback logic
                            ((BaseQuieroFragment) fragment).loadMore();
                        } catch (Exception e) {
                            Log.e("FragmentValidation", "Error during fallback", e);
                        }
                    }

                    break;

                case QUIERO_UNKNOWN:
                    AppLog.debug(TAG, "Unexpected quiero movement type!");
                    // An unknown type returns an empty view and skips binding.
                    return new View(parent.getContext());

                default:
                    break;
            }

            // Store tag, so the proper viewholder is used the next time
            convertView.setTag(R.id.tag_quiero_type, quieroItem.getItemType());
            // The type tag set just above is what the reuse check reads; the holder is what the
            // else branch casts back.
            convertView.setTag(holder);
        } else {
            // Reused rows skip findViewById and take the holder cached on first inflate as is.
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Bind items to view
        quieroItem.bindView(holder, convertView, parent, this, fragment);

        return convertView;
    }
}
