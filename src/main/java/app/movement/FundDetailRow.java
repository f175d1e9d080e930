/*
 * Builds a header row for a fund movement. Its value is request[0], its subtitle is the fund name
 * (or a default when the name is empty), and its detail is request[1]. Four labeled child rows
 * follow, built from request[4] through request[7]. Indexes 2 and 3 are not read, but the list
 * still needs at least eight entries. Each bind also decides whether to show an ISIN line (when
 * showIsin is set) and an extra text line (when it is non-empty), so a recycled holder always ends
 * in the right state.
 */
package app.movement;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;

import java.util.List;

public class FundDetailRow extends BaseListRow {
    private String isin;
    private String extraText;
    private boolean showIsin;

    @SuppressLint("InflateParams")
    public FundDetailRow(List<String> request, String fundName, boolean showIsin, String isin, String extraText, Fragment fragment) {
        super(false, false);

        this.isin = "";
        this.extraText = "";

        title = fragment.getString(R.string.investments_fond_detail_detail_ISIN);
        value = request.get(0);

        // TextUtils.isEmpty treats null and "" alike, so both give the default name string.
        subtitle = TextUtils.isEmpty(fundName) ? fragment.getString(R.string.investments_fond_detail_default_name) : fundName;
        detail = request.get(1);

        // All four child rows share this inflater and are inflated without a parent, so they can
        // be attached in bindView.
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();

        this.isin = isin;
        this.showIsin = showIsin;
        this.extraText = extraText;

        // Child row order on screen matches request indexes 4, 5, 6 and 7: request date,
        // liquidation date, units quantity and price.
        LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.adapter_quiero_general_info_row, null, false);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.investments_fond_detail_request_date);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_body)).setText(request.get(4));
        rowViews.add(rowView);

        rowView = (LinearLayout) inflater.inflate(R.layout.adapter_quiero_general_info_row, null, false);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.investments_fond_detail_liquidation_date);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_body)).setText(request.get(5));
        rowViews.add(rowView);

        rowView = (LinearLayout) inflater.inflate(R.layout.adapter_quiero_general_info_row, null, false);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.investments_fond_detail_units_quantity);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_body)).setText(request.get(6));
        rowViews.add(rowView);

        rowView = (LinearLayout) inflater.inflate(R.layout.adapter_quiero_general_info_row, null, false);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_title)).setText(R.string.investments_fond_detail_price);
        ((TextView)rowView.findViewById(R.id.adapter_quiero_general_data_body)).setText(request.get(7));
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

        holder.subtitleText.setText(subtitle);
        holder.subtitleText.setVisibility(View.VISIBLE);

        holder.detailText.setText(detail);
        holder.detailText.setVisibility(View.VISIBLE);

        // The text is always set; its visibility is decided afterwards from showIsin alone,
        // regardless of what isin contains.
        holder.isinText.setText("ISIN: " + isin);
        // The base bind does not reset extraTextView, so both branches are needed. Without the
        // GONE branch, a recycled holder would keep showing another row's extra text.
        if (!TextUtils.isEmpty(extraText)) {
            holder.extraTextView.setText(extraText);
            holder.extraTextView.setVisibility(View.VISIBLE);
        } else {
            holder.extraTextView.setVisibility(View.GONE);
        }

        // The base bind already hides isinText, but both states are set here so the outcome
        // depends only on showIsin.
        if (showIsin) {
            holder.isinText.setVisibility(View.VISIBLE);
        } else {
            holder.isinText.setVisibility(View.GONE);
        }

        // The child rows are added after all header views are set; the base has already detached
        // them from any earlier container.
        for (View rowView : rowViews) {
            holder.rowContainer.addView(rowView);
        }
    }
}
