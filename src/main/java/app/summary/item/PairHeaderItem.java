/*
 * Calendar header that shows a formatted title and a value line taken from a list of at least two
 * strings; it relies on HeaderTopItem.bindView to reset the row first.
 */
package app.summary.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;

import java.util.List;

/**
 * Extends HeaderTopItem and implement his behaviour on his implemented abstract methods.
 */

public class PairHeaderItem extends HeaderTopItem {

    public PairHeaderItem(List<String> data, Fragment fragment, int padding) {
        super(true, true, padding);

        // data.get(1) fills the format argument of the title string; a shorter list throws
        // IndexOutOfBoundsException.
        title = fragment.getString(R.string.aggregated_info_title_for_calendar_transfers, data.get(1));
        subtitle = data.get(0);
    }

    @Override
    public void bindView(ItemViewHolder holder, View v, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        // The reset must run first, because it hides the icon and action views that are shown
        // below.
        super.bindView(holder, v, parent, adapter, fragment);

        holder.icon.setImageResource(R.drawable.ic_calendar);
        holder.icon.setVisibility(View.VISIBLE);

        holder.actionTitle.setText(title);
        holder.actionTitle.setVisibility(View.VISIBLE);

        holder.actionValue.setText(subtitle);
        holder.actionValue.setVisibility(View.VISIBLE);
    }
}
