/*
 * Header row showing a people icon, the holders label, the first data string and a footer. The
 * isIncoming flag picks which of two footer texts is used.
 */
package app.operations.list;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rensatec.mobile.pt.R;

import java.util.List;

public class ListHeaderItem extends HeaderOperationItem {

    @SuppressLint({"InflateParams", "SuspiciousIndentation"})
    public ListHeaderItem(List<String> data, Fragment fragment, boolean isIncoming) {

        title = fragment.getString(R.string.lblTitulares);
        // Empty data leaves subtitle null, so the secondary text shows empty.
        if (data.size() > 0) {
            subtitle = data.get(0);
        }

        footer = isIncoming ? fragment.getString(R.string.lblRecebimentosFooter) : fragment.getString(R.string.lblExtractDescription);

    }

    @Override
    public void bindViews(OperationViewHolder viewHolder, View view,
                          ViewGroup container, BaseAdapter adapter, Fragment fragment) {
        // The parent hides the icon and both texts, and they are shown again here. primaryText,
        // secondaryText and footerText must exist in the layout, since only iconView is checked
        // for null.
        super.bindViews(viewHolder, view, container, adapter, fragment);

        if (viewHolder.iconView != null) {
            viewHolder.iconView.setImageResource(R.drawable.ic_people);
            viewHolder.iconView.setVisibility(View.VISIBLE);
        }

        viewHolder.primaryText.setText(title);
        viewHolder.primaryText.setVisibility(View.VISIBLE);

        viewHolder.secondaryText.setText(subtitle);
        viewHolder.secondaryText.setVisibility(View.VISIBLE);

        viewHolder.footerText.setText(footer);
    }

    @Override
    public void onClick(FragmentActivity activity) {
    }
}
