/*
 * Defines what an order list row must provide: an OrderRowType, a way to bind itself into a shared
 * OrderRowViewHolder, and an attachInfo action that receives the activity.
 */
package app.orderbook.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base class for order list rows that can be displayed in the listview.
 */
public abstract class OrderRowBase {

    protected String tag = OrderRowBase.class.getSimpleName();

    public enum OrderRowType {
        ORDER_GENERAL_CHILD,
        ORDER_GENERAL_MESSAGE,
        ORDER_OPTION,
        ORDER_UNKNOWN;
    }

    public abstract OrderRowType getType();

    /**
     * Hides each holder view that exists and skips null ones. OrderDetailRow calls this first and
     * then shows only the views it fills.
     */
    public void resetViews(OrderRowViewHolder holder, View convertView, ViewGroup parent,
                           BaseAdapter adapter, Fragment context) {

        if (holder.iconView != null)
            holder.iconView.setVisibility(View.GONE);
        if (holder.messageView != null)
            holder.messageView.setVisibility(View.GONE);
        if (holder.titleView != null)
            holder.titleView.setVisibility(View.GONE);
        if (holder.statusView != null)
            holder.statusView.setVisibility(View.GONE);
        if (holder.sessionView != null)
            holder.sessionView.setVisibility(View.GONE);
        if (holder.quantityView != null)
            holder.quantityView.setVisibility(View.GONE);
        if (holder.quantityLabelView != null)
            holder.quantityLabelView.setVisibility(View.GONE);
    }

    public abstract void attachInfo(FragmentActivity context);
}
