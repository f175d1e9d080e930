/*
 * Builds a header row titled by a fixed name, with request[0] as its value, followed by six
 * labeled child rows from request[1] through request[6]. In order they show the operation date,
 * the contable date, the value date, the balance, the operation number and the group control. The
 * list needs at least seven entries, or the constructor throws IndexOutOfBoundsException. Binding
 * resets through the base, then shows the magenta icon, the title and the value, and appends the
 * six child rows.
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
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.List;

public class SevenFieldRow extends BaseListRow {

    @SuppressLint("InflateParams")
    public SevenFieldRow(List<String> request, Fragment fragment) {
        super(false, false);

        title = fragment.getString(R.string.generic_movement_detail_name);
        value = request.get(0);
        // One inflater serves all six child rows. Each is inflated with no parent so bindView can
        // attach it to the holder's container later.
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();

        LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.adapter_quiero_general_info_row, null, false);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.generic_movement_detail_operation_date);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_body)).setText(request.get(1));
        rowViews.add(rowView);

        rowView = (LinearLayout) inflater.inflate(R.layout.adapter_quiero_general_info_row, null, false);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.generic_movement_detail_contable_date);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_body)).setText(request.get(2));
        rowViews.add(rowView);

        rowView = (LinearLayout) inflater.inflate(R.layout.adapter_quiero_general_info_row, null, false);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.generic_movement_detail_value_date);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_body)).setText(request.get(3));
        rowViews.add(rowView);

        rowView = (LinearLayout) inflater.inflate(R.layout.adapter_quiero_general_info_row, null, false);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.generic_movement_detail_balance);
        // This cast requires the body view in this layout to be a MyTextView, or it throws
        // ClassCastException. The suffix style is set only on this balance row; the other rows
        // keep the layout's default.
        MyTextView valueTextView = (MyTextView) rowView.findViewById(R.id.adapter_quiero_general_data_body);
        valueTextView.setSuffixStyle(false, 0);
        valueTextView.setText(request.get(4));
        rowViews.add(rowView);

        // Every row uses the same two view ids, so each findViewById searches only within its own
        // freshly inflated row.
        rowView = (LinearLayout) inflater.inflate(R.layout.adapter_quiero_general_info_row, null, false);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.generic_movement_detail_operation_number);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_body)).setText(request.get(5));
        rowViews.add(rowView);

        rowView = (LinearLayout) inflater.inflate(R.layout.adapter_quiero_general_info_row, null, false);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.generic_movement_detail_group_control);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_body)).setText(request.get(6));
        rowViews.add(rowView);
    }


    @Override
    public void bindView(ItemViewHolder holder, View rootView, ViewGroup list, final BaseAdapter adapter, final Fragment fragment) {
        super.bindView(holder, rootView, list, adapter, fragment);

        holder.icon.setImageResource(R.drawable.icon_magenta_file);
        holder.icon.setVisibility(View.VISIBLE);

        holder.titleText.setText(title);
        holder.titleText.setVisibility(View.VISIBLE);

        holder.valueText.setText(value);
        holder.valueText.setVisibility(View.VISIBLE);

        // Rows appear in the order they were added, so request index order is also screen order.
        for (View rowView : rowViews) {
            holder.rowContainer.addView(rowView);
        }
    }
}
