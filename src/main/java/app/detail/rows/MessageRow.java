/*
 * Full-height status row for a detail list that shows a spinner while loading, or an error icon
 * and message on failure. The constructor picks the icon and the generic error text only for FAIL.
 * bindViews stretches the row to fill the list's leftover height, removes the list's dividers and
 * then toggles the holder's views by state.
 */
package app.detail.rows;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.LoadState;

public class MessageRow extends DetailRow {
    protected int iconRes = -1;
    protected String message;

    private LoadState state;

    public MessageRow(LoadState state, Fragment fragment) {
        this.state = state;
        if(state == LoadState.FAIL) {
            this.iconRes = R.drawable.ic_error_icon;
            this.message = fragment.getString(R.string.generic_error_get_data);
        }
    }

    public DetailRow.DetailRowType getRowType() {
        return DetailRow.DetailRowType.DETAIL_ENTRY_GENERAL_MESSAGE;
    }

    public void bindViews(final DetailViewHolder holder,
                             View convertView,
                             ViewGroup parent,
                             BaseAdapter adapter, Fragment fragment) {

        // stretch this row over the height the other list children leave free
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        // Example: a 1000 px list whose three attached children are 200 px each leaves 400 px for
        // this row; if this row's own view is still attached, it is subtracted too.
        int remainingHeight = ((ListView)parent).getHeight();

        for (int i = 0; i < ((ListView)parent).getChildCount(); i++) {
            remainingHeight -= ((ListView) parent).getChildAt(i).getHeight();
        }

        params.height = remainingHeight;
        convertView.setLayoutParams(params);

        ListView listView = (ListView) parent;
        // Dividers are cleared for the whole list, not only around this row.
        listView.setDivider(null);
        listView.setDividerHeight(0);

        // States other than FAIL and LOADING leave the views as they were, and a null state throws
        // from the switch.
        switch (state) {
            case FAIL:
                holder.progressView.setVisibility(View.GONE);
                if (iconRes != -1) {
                    holder.iconView.setImageResource(iconRes);
                    holder.iconView.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(message)) {
                    holder.titleView.setText(message);
                    holder.titleView.setVisibility(View.VISIBLE);
                }
                break;
            case LOADING:
                holder.progressView.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.GONE);
                break;
        }
    }
}
