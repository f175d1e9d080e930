/*
 * Calendar header with a fixed value-date title and the first list entry as its value line.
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

public class SimpleHeaderItem extends HeaderTopItem {

    public SimpleHeaderItem(List<String> data, Fragment fragment, int padding) {
        super(true, true, padding);

        title = fragment.getString(R.string.aggregated_info_value_date);
        // Only index 0 is read; an empty list throws IndexOutOfBoundsException.
        subtitle = data.get(0);
    }

    @Override
    public void bindView(ItemViewHolder holder, View v, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        // Runs the HeaderTopItem reset before showing the icon and the action texts.
        super.bindView(holder, v, parent, adapter, fragment);

        holder.icon.setImageResource(R.drawable.ic_calendar);
        holder.icon.setVisibility(View.VISIBLE);

        holder.actionTitle.setText(title);
        holder.actionTitle.setVisibility(View.VISIBLE);

        holder.actionValue.setText(subtitle);
        holder.actionValue.setVisibility(View.VISIBLE);
    }
}
