/*
 * Builds a header row whose value is data[0] and one child row showing data[1] under an
 * account-number label. When a third entry exists, that child row gets a coloured body and becomes
 * a link that opens the account screen with data[1] and data[2]. Binding runs the base reset, then
 * shows the detail icon, the title, the value, the child row and a fixed memo in the secondary
 * text.
 */
package app.movement;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.navigation.FragmentNavigator;

import com.rensatec.mobile.pt.R;

import java.util.List;

public class ClickableDetailRow extends BaseListRow {


    @SuppressLint("InflateParams")
    public ClickableDetailRow(List<String> data, Fragment fragment) {
        super(false, false);
        title = fragment.getString(R.string.productDetail_txt_DETAILBANNER);
        // Each step is guarded by the list size. With an empty list, value stays null. With one
        // entry, the child row is left unfilled, but the blank inflated view is still added at the
        // end.
        if (data.size() > 0) {
            value = data.get(0);
        }

        LinearLayout rowView = (LinearLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.adapter_quiero_general_info_row, null, false);
        if (data.size() > 1 && rowView != null){
            ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.general_movement_info_account_number_value);
            ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_body)).setText(data.get(1));
            // A third entry is required because openDetail reads indexes 1 and 2. For example,
            // data = [name, account, id] makes the account text coloured and clickable, while
            // [name, account] leaves it plain.
            if(data.size() > 2) {
                final List<String> args = data;
                ((TextView) rowView.findViewById(R.id.adapter_quiero_general_data_body)).setTextColor(fragment.getResources().getColor(R.color.generic_4851ec));
                rowView.setOnClickListener(v -> openDetail(fragment, args, v));
            }
        }
        rowViews.add(rowView);
    }


    private static void openDetail(final Fragment fragment, final List<String> args, final View view) {
        // args is the same list object passed to the constructor, so it must still hold at least
        // three entries when the row is clicked. The view argument is not used.
        FragmentNavigator.openAccountByIdScreen(fragment.getActivity(),args.get(1),args.get(2),1006);
    }


    @Override
    public void bindView(ItemViewHolder holder, View rootView, ViewGroup list, final BaseAdapter adapter, final Fragment fragment) {
        super.bindView(holder, rootView, list, adapter, fragment);

        holder.icon.setImageResource(R.drawable.icon_violeta_detail);
        holder.icon.setVisibility(View.VISIBLE);

        holder.titleText.setText(title);
        holder.titleText.setVisibility(View.VISIBLE);

        holder.valueText.setText(value);
        holder.valueText.setVisibility(View.VISIBLE);

        for (View rowView : rowViews) {
            holder.rowContainer.addView(rowView);
        }

        // This is the only header view here with a null check; icon, titleText and valueText are
        // dereferenced directly and must exist in the layout.
        if (holder.secondaryText != null) {
            holder.secondaryText.setText(fragment.getString(R.string.clickable_detail_memo));
        }
    }
}
