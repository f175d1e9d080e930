/*
 * Binds a two-line detail row showing a title and a subtitle, and makes the row open that
 * account's screen when an account id is present. bindViews stores the title view's original text
 * colors in the view's tag once, so a recycled view can get them back later. An account row
 * recolors its title with the primary color and attaches a click listener. That listener hands the
 * activity, the id, the title and a request number to the navigator.
 */
package app.detail.rows;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import app.navigation.FragmentNavigator;

import com.rensatec.mobile.pt.R;

public class AccountRow extends DetailRow {

    private String accountId;

    private String title;

    private String subtitle;

    public AccountRow(String title, String subtitle, String accountId) {
        this.title = title;
        this.subtitle = subtitle;
        this.accountId = accountId;
    }

    public DetailRow.DetailRowType getRowType() {
        return DetailRow.DetailRowType.DETAIL_ENTRY_CHILD_ACCOUNT;
    }

    public void bindViews(final DetailViewHolder holder,
                             View convertView,
                             ViewGroup parent,
                             BaseAdapter adapter, Fragment fragment) {


        // With no account id the row gets no click listener and the title keeps its default color.
        if (holder.titleView.getTag() == null) {
            // The tag is written only the first time, so it keeps the colors from before any
            // recoloring and never picks up the primary color from an earlier account row.
            holder.titleView.setTag(holder.titleView.getTextColors());
        }
        if (accountId != null) {
            if (convertView != null) {
                convertView.setOnClickListener(view -> openAccount(fragment, view));
            }
            holder.titleView.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
        } else {
            if (convertView != null) {
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
            }
            // The cast relies on the tag set above, which by this point always holds the saved
            // color list.
            holder.titleView.setTextColor((ColorStateList) holder.titleView.getTag());
        }

        holder.titleView.setText(title);
        holder.valueView.setText(subtitle);
    }

    private void openAccount(Fragment fragment, View v) {
        FragmentNavigator.openAccountByIdScreen(fragment.getActivity(), accountId, title, 1006);
    }

}
