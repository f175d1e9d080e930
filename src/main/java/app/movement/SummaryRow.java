/*
 * Builds a header row for a fund summary. Its value is data[0], its subtitle is a fixed label and
 * its detail is data[1]. Five labeled child rows follow, built from data[2] through data[6]:
 * quotation date, units, value date, value quotation and ISIN. The list needs at least seven
 * entries. Binding shows the about icon and all four header texts, then adds the child rows in
 * order.
 */
package app.movement;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;

import java.util.List;

public class SummaryRow extends BaseListRow {

    @SuppressLint("InflateParams")
    public SummaryRow(List<String> data, Fragment fragment) {
        // true makes the base bind hide holder.secondaryText on every bind. That call has no null
        // check, so the layout for this item type must contain that view.
        super(true, false);

        title = fragment.getString(R.string.investments_fond_detail_name);
        value = data.get(0);
        subtitle = fragment.getString(R.string.investments_fond_detail_detail_value);
        detail = data.get(1);
        // All five child rows come from this inflater without a parent; they are attached in
        // bindView after the base detaches them from any earlier container.
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();

        LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.adapter_quiero_general_info_row, null, false);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.investments_fond_detail_quotation_date);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_body)).setText(data.get(2));
        rowViews.add(rowView);

        rowView = (LinearLayout) inflater.inflate(R.layout.adapter_quiero_general_info_row, null, false);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.investments_fond_detail_units);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_body)).setText(data.get(3));
        rowViews.add(rowView);

        rowView = (LinearLayout) inflater.inflate(R.layout.adapter_quiero_general_info_row, null, false);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.investments_fond_detail_value_date);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_body)).setText(data.get(4));
        rowViews.add(rowView);

        rowView = (LinearLayout) inflater.inflate(R.layout.adapter_quiero_general_info_row, null, false);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.investments_fond_detail_value_quotation);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_body)).setText(data.get(5));
        rowViews.add(rowView);

        rowView = (LinearLayout) inflater.inflate(R.layout.adapter_quiero_general_info_row, null, false);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.investments_fond_detail_isin);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_body)).setText(data.get(6));
        rowViews.add(rowView);
    }


    @Override
    public void bindView(ItemViewHolder holder, View rootView, ViewGroup list, final BaseAdapter adapter, final Fragment fragment) {
        super.bindView(holder, rootView, list, adapter, fragment);

        holder.icon.setImageResource(R.drawable.icon_celeste_about);
        holder.icon.setVisibility(View.VISIBLE);

        holder.titleText.setText(title);
        holder.titleText.setVisibility(View.VISIBLE);

        holder.valueText.setText(value);
        holder.valueText.setVisibility(View.VISIBLE);

        // The base bind hid subtitleText and detailText, so they are shown again here. This row
        // relies on both existing in the holder.
        holder.subtitleText.setText(subtitle);
        holder.subtitleText.setVisibility(View.VISIBLE);

        holder.detailText.setText(detail);
        holder.detailText.setVisibility(View.VISIBLE);

        // Child rows are added after the header is filled, in the same order as their data
        // indexes.
        for (View rowView : rowViews) {
            holder.rowContainer.addView(rowView);
        }
    }
}
