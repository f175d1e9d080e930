/*
 * Base type for the rows of the stock summary list: each subclass reports a RowType, binds a
 * shared SummaryViewHolder and defines bindFooter, which receives an activity to navigate from.
 * The default bindViews hides every optional view in the holder, skipping any that are null.
 * Subclasses can therefore call it first and then show only the views they fill.
 */
package app.stock.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class SummaryRow {
    protected String tag = SummaryRow.class.getSimpleName();

    public abstract RowType getRowType();

    public void bindViews(final SummaryViewHolder holder,
                          View convertView,
                          ViewGroup parent,
                          BaseAdapter adapter,
                          Fragment fragment) {

        if(holder.iconView != null) {
            holder.iconView.setVisibility(View.GONE);
        }
        if(holder.messageView != null) {
            holder.messageView.setVisibility(View.GONE);
        }
        if(holder.nameView != null) {
            holder.nameView.setVisibility(View.GONE);
        }
        if(holder.priceView != null) {
            holder.priceView.setVisibility(View.GONE);
        }
        if(holder.variationView != null) {
            holder.variationView.setVisibility(View.GONE);
        }
        if(holder.dateView != null) {
            holder.dateView.setVisibility(View.GONE);
        }
        if(holder.quantityView != null) {
            holder.quantityView.setVisibility(View.GONE);
        }
        if(holder.valuationView != null) {
            holder.valuationView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the activity to navigate from; rows with nothing to open implement it empty.
     */
    public abstract void bindFooter(FragmentActivity navigator);

    public enum RowType {
        TITLE_GENERAL_CHILD,

        TITLE_GENERAL_HEADER,
        TITLE_GENERAL_HEADER_CARTEIRA,
        TITLE_GENERAL_MESSAGE,

        TITLE_UNKNOWN
    }
}
