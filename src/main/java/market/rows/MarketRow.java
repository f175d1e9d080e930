/*
 * Base type for stock-market list rows: each subclass reports a RowType, fills a RowHolder in bind
 * and reacts to taps in showDetail.
 */
package market.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class MarketRow {

    public enum RowType {
        MARKET_GENERAL_CHILD,
        MARKET_GENERAL_MESSAGE,
        MARKET_UNKNOWN,
    }

    protected String name = MarketRow.class.getSimpleName();

    public abstract RowType getType();

    /**
     * Hides icon and title when the layout has them, so a reused view starts clean; subtitle and
     * progress are left alone.
     */
    public void bind(RowHolder holder, View v, ViewGroup parent, BaseAdapter a, Fragment f) {
        if (holder.icon != null) {
            holder.icon.setVisibility(View.GONE);
        }
        if (holder.title != null) {
            holder.title.setVisibility(View.GONE);
        }
    }

    public abstract void showDetail(FragmentActivity activity);
}
