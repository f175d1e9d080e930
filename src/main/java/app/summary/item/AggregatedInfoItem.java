/*
 * Base contract for every row of the aggregated summary list. Each subclass reports a row kind,
 * fills a shared ItemViewHolder and reacts to taps given the hosting activity.
 */
package app.summary.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public abstract class AggregatedInfoItem {

    protected String tag = AggregatedInfoItem.class.getSimpleName();

    /**
     * Row kinds the list can use to pick a layout. Several subclasses share one kind; for example,
     * accounts, credit cards and transfers all report CHILD_ENHANCED.
     */
    public enum ItemType {
        AGGREGATED_INFO_CHILD_MINIMAL,
        AGGREGATED_INFO_CHILD_ENHANCED,
        AGGREGATED_INFO_HEADER,
        AGGREGATED_INFO_HEADER_TOP,
        AGGREGATED_INFO_ACTION,
        AGGREGATED_INFO_GENERAL_MESSAGE,
        AGGREGATED_INFO_FUNDS,
        AGGREGATED_INFO_UNKNOWN,
    }

    public abstract ItemType getType();

    public abstract void bindView(ItemViewHolder holder, View v, ViewGroup parent, BaseAdapter adapter, Fragment fragment);

    /**
     * Receives the hosting activity so a row can start screens or intents from it.
     */
    public abstract void performAction(Activity activity);
}
