/*
 * Builds a detail row from a list of up to five strings. The first two fill a header pair and a
 * title/detail pair with fixed labels, the third becomes an extra label/value layout inflated once
 * in the constructor, and the last two feed a dialog. bindView shows the icon, header, title and
 * detail lines, adds the stored extra rows to the holder's container, and wires the more icon when
 * dialog text exists.
 */
package app.movement;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;

import java.util.List;

import app.account.NibIbanDialog;

public class DetailedListItem extends BaseListRow {

    private String billTitle;
    private String billText;

    /**
     * Each field is set only when its index exists; for a list of size 3 the dialog fields stay
     * null, so no more icon is wired.
     */
    @SuppressLint("InflateParams") public DetailedListItem(List<String> parts, Fragment fragment) {
        super (false, false);

        // Populate item values
        if (parts.size () > 0) {
            title = fragment.getString (2131690571);
            value = parts.get (0);
        }

        if (parts.size () > 1) {
            subtitle = fragment.getString (2131690570);
            detail = parts.get (1);
        }

        if (parts.size () > 2) {
            // Inflated with a null root, which is what the InflateParams lint check flags; the
            // view is kept in rowViews for later binding.
            LinearLayout entityLayout = (LinearLayout) fragment.getActivity ().getLayoutInflater ().inflate (2131493047, null, false);
            TextView entityName = (TextView) entityLayout.findViewById (R.id.bbva_payment_code_name);
            TextView entityValue = (TextView) entityLayout.findViewById (R.id.bbva_payment_code_value);
            entityName.setText (2131690569);
            entityValue.setText (parts.get (2));
            rowViews.add (entityLayout);
        }

        if (parts.size () > 3) {
            billTitle = parts.get (3);
        }

        if (parts.size () > 4) {
            billText = parts.get (4);
        }
    }

    private void onMoreClick(Fragment fragment, View view) {
        NibIbanDialog.show (fragment.getActivity (), billTitle, billText);
    }

    @Override
    public void bindView(ItemViewHolder holder, View rowView, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        super.bindView (holder, rowView, parent, adapter, fragment);

        // Configure status icon
        holder.iconView.setImageResource(2131231167);
        holder.iconView.setVisibility(View.VISIBLE);

        // Configure more image
        if(!TextUtils.isEmpty(billText)) {
            // Runs only when billText is non-empty; then both the more image and the status icon
            // open the dialog with billTitle and billText.
            ImageView more = (ImageView) ((RelativeLayout) holder.iconView.getParent()).findViewById(R.id.icon_more);
            more.setVisibility(View.VISIBLE);
            View.OnClickListener onMoreClick = v -> onMoreClick(fragment, v);
            more.setOnClickListener(onMoreClick);
            holder.iconView.setOnClickListener(onMoreClick);
        }

        // Configuring header row
        holder.headerTitleView.setText(title);
        holder.headerTitleView.setVisibility(View.VISIBLE);
        holder.headerValueView.setText(value);
        holder.headerValueView.setVisibility(View.VISIBLE);

        // Configuring title line
        holder.titleLineView.setText(subtitle);
        holder.titleLineView.setVisibility(View.VISIBLE);

        // Configuring detail line
        holder.detailLineView.setText(detail);
        holder.detailLineView.setVisibility(View.VISIBLE);

        // Configuring content area with rows
        for (View row : rowViews) {
            // Rows built in the constructor are added to the container on each bind.
            holder.rowContainer.addView(row);
        }
    }
}
