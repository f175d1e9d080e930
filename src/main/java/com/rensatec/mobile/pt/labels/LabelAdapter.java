/*
 * List adapter that shows one row per RowItem, with its label, formatted amount and colour swatch.
 * The label is coloured KM2 when the item has a click listener and KM4 when it has none. setItems
 * replaces the list and notifies the view, which then calls getView for each visible position.
 */
package com.rensatec.mobile.pt.labels;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.chart.RowItem;
import com.rensatec.mobile.pt.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends BaseAdapter {

    protected List<RowItem> items;
    protected final LayoutInflater inflater;

    public LabelAdapter(Fragment fragment) {
        inflater = LayoutInflater.from(fragment.z());
        items = new ArrayList<>();
    }

    @Override
    public RowItem getItem(int position) {

        // A position at or past the end returns null instead of throwing; a negative position
        // still reaches items.get and throws.
        if (items.size() > position) {
            return items.get(position);
        }
        return null;

    }

    /**
     * Keeps the given list itself rather than a copy. Passing null makes getCount throw.
     */
    public void setItems(List<RowItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows skip inflation, and every field below is set again on each call, so
        // nothing from the previous item remains.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_graphic_child_label_row, parent, false);
            view.setSoundEffectsEnabled(false);
        }

        RowItem item = getItem(position);
        TextView textViewLabel = (TextView) view.findViewById(R.id.graphic_label);
        textViewLabel.setText(item.getLabel());

        TextView textValue = (TextView) view.findViewById(R.id.graphic_value);
        textValue.setText(AppUtils.formatAmount(item.getValue()));

        ImageView imageView = (ImageView) view.findViewById(R.id.graphic_color);
        imageView.setBackgroundResource(item.getColor());

        // A null listener clears any listener left on a recycled row, and the label colour below
        // follows the same null check.
        view.setOnClickListener(item.getClickListener());
        if (item.getClickListener() != null) {
            ((TextView) view.findViewById(R.id.graphic_label)).
                    setTextColor(view.getContext().getResources().getColor(R.color.KM2));
        } else {
            ((TextView) view.findViewById(R.id.graphic_label)).
                    setTextColor(view.getContext().getResources().getColor(R.color.KM4));
        }

        return view;
    }

}
