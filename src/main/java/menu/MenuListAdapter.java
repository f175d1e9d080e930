/*
 * Supplies list rows for ChartItem entries kept in a replaceable list. setItems swaps the list and
 * tells the list view to redraw. getView then inflates a row only when no recycled view is given,
 * and binds each item's label, two-decimal amount, type image background and click listener. The
 * label takes one color when the item has a click listener and another when it has none.
 */
package menu;

import app.chart.ChartItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuListAdapter extends BaseAdapter {

    protected final String tag = MenuListAdapter.class.getSimpleName();

    protected final LayoutInflater inflater;

    protected List<ChartItem> items;

    protected Fragment fragment;

    public MenuListAdapter(Fragment fragment) {
        this.inflater = LayoutInflater.from(fragment.getContext());
        this.items = new ArrayList<>();
        this.fragment = fragment;

    }

    @Override
    public ChartItem getItem(int position) {
        // Positions at or past the list size yield null instead of throwing.
        return items.size() > position ?
                items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so row ids do not tell items apart.
        return 0;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it appear on the next
     * redraw.
     */
    public void setItems(List<ChartItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(2131493054, parent, false);
            // Set only when the row is first inflated, so recycled rows keep sound effects off.
            convertView.setSoundEffectsEnabled(false);
        }

        ChartItem item = getItem(position);

        ((TextView) convertView.findViewById(2131296726)).setText(item.getLabel());
        ((TextView) convertView.findViewById(2131296735)).setText(AppUtils.formatAmountTwoDecimals(item.getValue()));
        ((ImageView) convertView.findViewById(2131296725)).setBackgroundResource(item.getType());
        // Assigned on every bind, null included, so a recycled row never keeps the previous item's
        // listener.
        convertView.setOnClickListener(item.getClickListener());

        if (item.getClickListener() != null) {
            ((TextView) convertView.findViewById(2131296726)).setTextColor(convertView.getContext().getResources().getColor(2131099667));
        } else { // disabled
            ((TextView) convertView.findViewById(2131296726)).setTextColor(convertView.getContext().getResources().getColor(2131099669));
        }

        return convertView;
    }

}
