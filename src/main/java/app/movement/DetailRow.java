/*
 * Builds a header row titled by a fixed string, with request[0] as its value, followed by two
 * child rows showing request[1] and request[2] under operation-date and operation-number labels.
 * The list must hold at least three entries, or the constructor throws IndexOutOfBoundsException.
 * Binding resets through the base, then shows the file icon, the title, the value and both child
 * rows.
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

public class DetailRow extends BaseListRow {

    @SuppressLint("InflateParams")
    public DetailRow(List<String> request, Fragment fragment) {
        super(false, false);

        title = fragment.getString(R.string.general_movement_detail_name);
        value = request.get(0);
        // A single inflater serves both child rows. Each row is inflated without a parent so that
        // bindView can attach it later.
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();

        LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.adapter_quiero_general_info_row, null, false);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.general_movement_detail_operation_date);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_body)).setText(request.get(1));
        rowViews.add(rowView);

        rowView = (LinearLayout) inflater.inflate(R.layout.adapter_quiero_general_info_row, null, false);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.general_movement_detail_operation_number);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_body)).setText(request.get(2));
        rowViews.add(rowView);
    }


    @Override
    public void bindView(ItemViewHolder holder, View rootView, ViewGroup list, final BaseAdapter adapter, final Fragment fragment) {
        super.bindView(holder, rootView, list, adapter, fragment);

        holder.icon.setImageResource(R.drawable.icon_celeste_file);
        holder.icon.setVisibility(View.VISIBLE);

        holder.titleText.setText(title);
        holder.titleText.setVisibility(View.VISIBLE);

        holder.valueText.setText(value);
        holder.valueText.setVisibility(View.VISIBLE);

        // Screen order follows the order of rowViews: the date row first, then the number row.
        for (View rowView : rowViews) {
            holder.rowContainer.addView(rowView);
        }
    }
}
