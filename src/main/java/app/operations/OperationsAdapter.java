/*
 * Backs a ListView of operation rows for a GenericListFragment host. It inflates one of several
 * layouts per OperationItem type and reuses a view only when the view's stored type matches. Rows
 * of the three swipeable child types get a swipe listener and three buttons, which call
 * primaryAction, secondaryAction or a delete confirmation. Each action passes a header-adjusted
 * index to the host. Binding the load-more row asks the host for the next page, and addItems
 * strips that trailing row before appending a new batch.
 */
package app.operations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.operations.list.DetailOperationItem;
import app.operations.list.LoadMoreItem;
import app.operations.list.OperationItem;
import app.operations.list.OperationItemFactory;
import app.operations.list.OperationViewHolder;
import app.ui.transfers.GenericListFragment;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.transferencias.beans.DetalheTransferOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class OperationsAdapter extends BaseAdapter {

    private static final String TAG = "e";

    /**
     * Passed unchanged to the delete confirmation dialog.
     */
    private int mode;
    private final LayoutInflater inflater;
    /**
     * Public, and replaced wholesale by replaceItems, which keeps the list the caller passed
     * rather than a copy.
     */
    public List<OperationItem> items;
    private GenericListFragment host;
    /**
     * Number of OPERATION_HEADER items in the list as last set by replaceItems. It is subtracted
     * from adapter positions before they reach the host. addItems does not update it.
     */
    private int headerCount = 0;

    public OperationsAdapter(GenericListFragment host, int mode) {
        this.inflater = LayoutInflater.from(host.getActivity());
        this.items = new ArrayList<>();
        this.host = host;
        this.mode = mode;
    }

    /**
     * Closes the row first, then lets the host delete through deleteAt, then refreshes the list.
     */
    private void removeItem(final OperationViewHolder holder, final int position) {
        holder.swipeLayout.close();
        deleteAt(position);
        notifyDataSetChanged();
    }

    /**
     * The first callback confirms the delete and removes the row. The second is a
     * CloseSwipeCallback that only closes the swiped row.
     */
    private void confirmDelete(final OperationViewHolder holder, final int position, final View view) {
        AppUtils.showTwoChoiceDialog(MyApp.getInstance().getCurrentActivity(), mode,true, R.string.dialog_delete_order_confirm_message, true, R.string.dialog_delete_order_confirm_text,
                () -> removeItem(holder, position), new CloseSwipeCallback(this, holder));
    }

    /**
     * Both button handlers pass the position on to the host through the adapter's action method
     * and then close the row's swipe layout.
     */
    private void onPrimaryClick(final int position, final OperationViewHolder holder, final View view) {
        primaryAction(position);
        holder.swipeLayout.close();
    }

    private void onSecondaryClick(final int position, final OperationViewHolder holder, final View view) {
        secondaryAction(position);
        holder.swipeLayout.close();
    }

    /**
     * Remove the "Loading..." item from the footer
     * and start adding a batch of new items
     *
     * @param items          The first batch of new items
     * @param appendLoadMore Will be an additional "Loading..." item added again at the end of the batch
     */
    public void addItems(List<OperationItem> items, boolean appendLoadMore) {
        removeFooter(false);
        this.items.addAll(items);
        if (appendLoadMore) {
            // The trailing load-more row makes getView request the following page when that row is
            // bound.
            this.items.add(OperationItemFactory.empty());
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public OperationItem getItem(int position) {
        // Returns null for a position past the end instead of throwing.
        if (items.size() > position)
            return items.get(position);
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final OperationViewHolder holder;
        final OperationItem item = getItem(position);

        // A recycled view is reused only if it carries a holder and was inflated for the same item
        // type; otherwise a fresh holder and layout are created. For example, a view made for
        // OPERATION_HEADER is not reused for an OPERATION_LOAD_MORE item.
        if (view == null || view.getTag() == null || view.getTag(R.id.holder_type) != item.getType()) {
            holder = new OperationViewHolder();

            // Each case inflates one layout and records only the views that layout has. The rest
            // of the holder stays null until linkRowViews copies some of them across.
            switch (item.getType()) {
                case OPERATION_HEADER:
                    view = inflater.inflate(R.layout.income_expense_header, parent, false);
                    holder.headerTitle = (TextView) view.findViewById(R.id.icomeExpenseTitle);
                    holder.headerIcon = (ImageView) view.findViewById(R.id.state_icon);
                    holder.headerText = (TextView) view.findViewById(R.id.text);
                    holder.headerValue = (TextView) view.findViewById(R.id.expenseText);
                    break;

                case OPERATION_GENERAL_CHILD:
                    view = inflater.inflate(R.layout.active_transfers_item, parent, false);
                    holder.icon = (ImageView) view.findViewById(R.id.icon);
                    holder.primaryText = (TextView) view.findViewById(R.id.primary_text);
                    holder.secondaryText = (TextView) view.findViewById(R.id.secondary_text);
                    holder.tertiaryText = (TextView) view.findViewById(R.id.tertiary_text);
                    holder.amountText = (TextView) view.findViewById(R.id.amount_text);
                    holder.dateText = (TextView) view.findViewById(R.id.date_text);
                    holder.statusText = (TextView) view.findViewById(R.id.status_text);
                    holder.noteText = (TextView) view.findViewById(R.id.noteText);
                    holder.footnoteText = (TextView) view.findViewById(R.id.footnote_text);
                    // swipe layout
                    holder.contentLayout = (LinearLayout) view.findViewById(R.id.content);
                    holder.deleteButton = view.findViewById(R.id.button_overflow);
                    holder.primaryButton = view.findViewById(R.id.button_offer_details);
                    holder.secondaryButton = view.findViewById(R.id.button_buy_now);
                    // The inflated root of each child layout is itself the SwipeLayout.
                    holder.swipeLayout = (SwipeLayout) view;

                    // Only the plain child layout sets hiddenIcon, which the cancellable check
                    // below shows or hides.
                    holder.hiddenIcon = (ImageView) view.findViewById(R.id.hiddenIcon);
                    break;

                case OPERATION_GENERAL_CHILD_HIGHLIGHTER:
                    view = inflater.inflate(R.layout.active_transfers_item_highlighter, parent, false);
                    holder.icon = (ImageView) view.findViewById(R.id.icon);
                    holder.primaryText = (TextView) view.findViewById(R.id.primary_text);
                    holder.secondaryText = (TextView) view.findViewById(R.id.secondary_text);
                    holder.tertiaryText = (TextView) view.findViewById(R.id.tertiary_text);
                    holder.amountText = (TextView) view.findViewById(R.id.amount_text);
                    holder.dateText = (TextView) view.findViewById(R.id.date_text);
                    holder.statusText = (TextView) view.findViewById(R.id.status_text);
                    holder.highlightText = (TextView) view.findViewById(R.id.highlight_text);
                    holder.highlightSubtext = (TextView) view.findViewById(R.id.highlight_subtext);
                    holder.noteText = (TextView) view.findViewById(R.id.noteText);
                    holder.footnoteText = (TextView) view.findViewById(R.id.footnote_text);
                    // swipe layout
                    holder.contentLayout = (LinearLayout) view.findViewById(R.id.content);
                    holder.deleteButton = view.findViewById(R.id.button_overflow);
                    holder.primaryButton = view.findViewById(R.id.button_offer_details);
                    holder.secondaryButton = view.findViewById(R.id.button_buy_now);
                    holder.swipeLayout = (SwipeLayout) view;
                    break;

                case OPERATION_GENERAL_CHILD_CONTACT:
                    view = inflater.inflate(R.layout.active_transfers_item_with_contact, parent, false);
                    holder.icon = (ImageView) view.findViewById(R.id.icon);
                    holder.primaryText = (TextView) view.findViewById(R.id.primary_text);
                    holder.secondaryText = (TextView) view.findViewById(R.id.secondary_text);
                    holder.tertiaryText = (TextView) view.findViewById(R.id.tertiary_text);
                    holder.amountText = (TextView) view.findViewById(R.id.amount_text);
                    holder.statusText = (TextView) view.findViewById(R.id.status_text);
                    holder.contactName = (TextView) view.findViewById(R.id.contact_name);
                    holder.contactNumber = (TextView) view.findViewById(R.id.contact_number);
                    holder.noteText = (TextView) view.findViewById(R.id.noteText);
                    holder.footnoteText = (TextView) view.findViewById(R.id.footnote_text);
                    // swipe layout
                    holder.contentLayout = (LinearLayout) view.findViewById(R.id.content);
                    holder.deleteButton = view.findViewById(R.id.button_overflow);
                    holder.primaryButton = view.findViewById(R.id.button_offer_details);
                    holder.secondaryButton = view.findViewById(R.id.button_buy_now);
                    holder.swipeLayout = (SwipeLayout) view;
                    break;

                case OPERATION_GROUP_HEADER:
                    view = inflater.inflate(R.layout.active_transfers_list_header, parent, false);
                    holder.groupLayout = (RelativeLayout) view.findViewById(R.id.group);
                    holder.headerText = (TextView) view.findViewById(R.id.transferName);
                    holder.headerValue = (TextView) view.findViewById(R.id.aptmRefValue);
                    break;

                case OPERATION_GENERAL_MESSAGE:
                    view = inflater.inflate(R.layout.active_transfers_list_loading, parent, false);
                    holder.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
                    holder.headerIcon = (ImageView) view.findViewById(R.id.state_icon);
                    holder.headerText = (TextView) view.findViewById(R.id.text);
                    break;

                case OPERATION_LOAD_MORE:
                    // inflate view
                    view = inflater.inflate(R.layout.active_transfers_list_loading_more, parent, false);
                    // The load-more row needs no holder fields; its only binding effect is the
                    // page request further down.
                    break;

                case OPERATION_GENERAL_CHILD_SECURITY:
                    view = inflater.inflate(R.layout.active_transfers_securit_timer, parent, false);
                    holder.icon = (ImageView) view.findViewById(R.id.icon);
                    holder.amountText = (TextView) view.findViewById(R.id.amount_text);
                    holder.statusText = (TextView) view.findViewById(R.id.status_text);
                    holder.contactNumber = (TextView) view.findViewById(R.id.contact_number);
                    break;

                case OPERATION_UNKNOWN:
                    AppLog.debug(TAG, "Unexpected index type!");
                    // An unknown type is logged and yields a null view.
                    return null;
            }

            // The aliases are filled in before the holder is stored in the tag, so a reused view
            // already has them.
            linkRowViews(holder, view);

            // Save the activity view to the view holder pattern instance.
            view.setTag(R.id.holder_type, item.getType());
            // The type is stored under its own key so the reuse check above can compare it with
            // the next item's type.
            view.setTag(holder);
        } else {
            holder = (OperationViewHolder) view.getTag();
        }

        // Only the three swipeable child types get the swipe listener and the button handlers.
        // These are set on every bind, new or reused, so the captured position is the current one.
        if (item.getType().equals(OperationItem.OperationType.OPERATION_GENERAL_CHILD) || item.getType().equals(OperationItem.OperationType.OPERATION_GENERAL_CHILD_HIGHLIGHTER) || item.getType().equals(OperationItem.OperationType.OPERATION_GENERAL_CHILD_CONTACT)) {
            final OperationViewHolder holderRef = holder;

            holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // The layout is disabled on the first call and re-enabled only in the onClose
                    // callback, so this body runs once per cycle.
                    if (holderRef.swipeLayout.isEnabled()) {
                        holderRef.swipeLayout.setEnabled(false);
                        // When the opened row shows only the delete button, opening the swipe
                        // counts as a tap on delete and brings up the confirmation dialog.
                        if (holderRef.deleteButton.getVisibility() == View.VISIBLE && holderRef.primaryButton.getVisibility() == View.GONE &&
                                holderRef.secondaryButton.getVisibility() == View.GONE) {
                            holderRef.deleteButton.callOnClick();
                        }
                    }
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    // Re-enabling the layout here lets the next open run the onOpen body again.
                    holderRef.swipeLayout.setEnabled(true);
                }

                @Override
                public void onUpdate(SwipeLayout layout, int paddingLeft, int paddingTop) {
                }
            });

            holder.deleteButton.setOnClickListener(v -> confirmDelete(holderRef, position, v));
            holder.primaryButton.setOnClickListener(v -> onPrimaryClick(position, holderRef, v));
            holder.secondaryButton.setOnClickListener(v -> onSecondaryClick(position, holderRef, v));
        }

        if (item.getType().equals(OperationItem.OperationType.OPERATION_GENERAL_CHILD)) {
            DetalheTransferOutput info = ((DetailOperationItem) item).transfer;
            // transfers that cannot be cancelled hide the swipe icon and cannot be swiped
            boolean cancellable = info == null || info.isPodeAnularManutencao();
            holder.hiddenIcon.setVisibility(cancellable ? View.VISIBLE : View.INVISIBLE);
            holder.swipeLayout.setSwipeEnabled(cancellable);
        }

        // The next page is requested whenever the load-more row is bound, whether its view is
        // new or reused, and only while the host is alive.
        if (item.getType().equals(OperationItem.OperationType.OPERATION_LOAD_MORE)) {
            if (AppUtils.isFragmentAlive(host)) {
                if (host instanceof GenericListFragment) {
                    host.onRefresh3();
                }
            }
        }

        // Populate the view with information from the current item
        item.bindViews(holder, view, parent, this, host);
        return view;
    }

    /**
     * The rows read the views under their own names: the header, message and swipe views found
     * above are handed on to them, and the rows' own texts are looked up by their ids. A layout
     * without one of them leaves that field null.
     */
    private static void linkRowViews(OperationViewHolder holder, View view) {
        // iconView and icon both fall back to headerIcon, so header and message rows expose their
        // state icon under the child rows' names.
        holder.iconView = holder.icon != null ? holder.icon : holder.headerIcon;
        if (holder.icon == null) {
            holder.icon = holder.headerIcon;
        }
        if (holder.primaryText == null) {
            // On the header layout, primaryText becomes headerTitle and secondaryText becomes
            // headerText. On the message layout, which has no headerTitle, primaryText becomes
            // headerText and secondaryText stays null.
            holder.primaryText = holder.headerTitle != null ? holder.headerTitle : holder.headerText;
        }
        if (holder.secondaryText == null && holder.headerTitle != null) {
            holder.secondaryText = holder.headerText;
        }
        // title follows the same preference as primaryText, while subtitle always takes
        // headerText.
        holder.title = holder.headerTitle != null ? holder.headerTitle : holder.headerText;
        holder.subtitle = holder.headerText;
        // footer and footerText both point at headerValue, which only the header and group-header
        // layouts set.
        holder.footer = holder.footerText = holder.headerValue;
        holder.container = holder.groupLayout;
        holder.progressView = holder.progressBar;
        holder.swipeView = holder.swipeLayout;
        holder.containerView = holder.contentLayout;

        holder.titleView = (TextView) view.findViewById(R.id.op_title);
        holder.aliasView = (TextView) view.findViewById(R.id.op_alias);
        holder.nameView = (TextView) view.findViewById(R.id.op_name);
        holder.referenceView = (TextView) view.findViewById(R.id.op_reference);
        holder.serviceView = (TextView) view.findViewById(R.id.op_service);
        holder.dayView = (TextView) view.findViewById(R.id.op_day);
        holder.monthView = (TextView) view.findViewById(R.id.op_month);
        holder.recurringView = (TextView) view.findViewById(R.id.op_recurring);
        holder.amountView = (TextView) view.findViewById(R.id.op_amount);
        holder.periodicityView = (TextView) view.findViewById(R.id.op_periodicity);
        holder.labelView = (TextView) view.findViewById(R.id.op_label);
        // highlightView takes highlightText, which only the highlighter layout sets.
        holder.highlightView = holder.highlightText;
        holder.sender = (TextView) view.findViewById(R.id.op_sender);
        holder.date = (TextView) view.findViewById(R.id.op_date);
        holder.headline = (TextView) view.findViewById(R.id.op_headline);
        holder.primaryTitle = (TextView) view.findViewById(R.id.op_primary_title);
        holder.primaryDescription = (TextView) view.findViewById(R.id.op_primary_description);
        holder.secondaryTitle = (TextView) view.findViewById(R.id.op_secondary_title);
        holder.secondaryDescription = (TextView) view.findViewById(R.id.op_secondary_description);
        holder.summaryText = (TextView) view.findViewById(R.id.op_summary);
        // The highlighted row shows its title, alias and name in its primary title, summary and
        // primary description (the rows hide or show those themselves).
        if (holder.titleView == null) {
            holder.titleView = holder.primaryTitle;
            holder.aliasView = holder.summaryText;
            holder.nameView = holder.primaryDescription;
        }
        holder.divider = view.findViewById(R.id.op_divider);
        holder.thumbnail = (ImageView) view.findViewById(R.id.op_thumbnail);
        holder.arrow = (ImageView) view.findViewById(R.id.op_arrow);
        holder.warningIcon = (ImageView) view.findViewById(R.id.op_warning_icon);
        holder.actionIcon = (ImageView) view.findViewById(R.id.op_action_icon);
    }

    public void primaryAction(int position) {
        // Positions are shifted by headerCount: with one header in the list, position 3 reaches
        // the host as index 2.
        host.onPageSelected(position - headerCount);
    }

    public void secondaryAction(int position) {
        // Uses the same header offset as primaryAction.
        host.onPageScrolled(position - headerCount);
    }

    public void deleteAt(int position) {
        // Deletion is left to the host: this method does not change the adapter's list.
        host.onTabChanged(position - headerCount);
    }

    public void removeFooter(boolean cleanUI) {
        // Only a trailing LoadMoreItem is removed. Any other last item stays, and an empty list is
        // left alone.
        if (!items.isEmpty()) {
            int pos = items.size() - 1;
            OperationItem item = items.get(pos);
            if (item instanceof LoadMoreItem) {
                items.remove(pos);
            }
        }
        // Passing cleanUI false lets addItems remove the footer and add its batch with a single
        // refresh.
        if (cleanUI) {
            notifyDataSetChanged();
        }
    }

    public void setItems(List<OperationItem> items) {
        // Same as replaceItems, without a trailing load-more row.
        replaceItems(items, false);
    }

    public void replaceItems(List<OperationItem> items, boolean appendLoadMore) {
        // headerCount is recounted from zero for each new list, so a null or empty list leaves it
        // at 0. For example, header, child, header, child gives 2.
        headerCount = 0;
        this.items = items;
        if (items != null && items.size() > 0) {
            for (OperationItem item : items) {
                if (item.getType().equals(OperationItem.OperationType.OPERATION_HEADER))
                    headerCount++;
            }
        }
        if (appendLoadMore) {
            // The load-more row is appended to the caller's own list, because the adapter keeps
            // that list rather than a copy.
            this.items.add(OperationItemFactory.empty());
        }
        notifyDataSetChanged();
    }
}
