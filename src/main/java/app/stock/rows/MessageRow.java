/*
 * Full-height status row for the stock summary list, showing a spinner while loading or an error
 * icon with a caller-supplied message on failure. The constructor keeps the icon and message only
 * for FAIL, so a message passed with any other state is dropped. bindViews sizes the row to the
 * list height left over by the other children, removes the list's dividers and toggles views by
 * state. It does not call the base bindViews, so it sets only the views for the current state.
 */
package app.stock.rows;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.LoadState;

public class MessageRow extends SummaryRow {

    protected int iconRes = -1;
    protected String message;
    private LoadState state;

    public MessageRow(LoadState state, Fragment fragment, String message) {
        this.state = state;
        if(state == LoadState.FAIL) {
            this.iconRes = R.drawable.ic_error_icon;
            this.message = message;
        }
    }

    public RowType getRowType() {
        return RowType.TITLE_GENERAL_MESSAGE;
    }

    public void bindViews(final SummaryViewHolder holder,
                             View convertView,
                             ViewGroup parent,
                             BaseAdapter adapter, Fragment fragment) {

        // stretch this row over the height the other list children leave free
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        // Example: an 800 px list with two attached 150 px children leaves 500 px; this row's own
        // view is subtracted too if it is still attached.
        int remainingHeight = ((ListView)parent).getHeight();

        for (int i = 0; i < ((ListView)parent).getChildCount(); i++) {
            remainingHeight -= ((ListView) parent).getChildAt(i).getHeight();
        }

        params.height = remainingHeight;
        convertView.setLayoutParams(params);

        ListView listView = (ListView) parent;
        // Dividers are cleared for the whole list, not just for this row.
        listView.setDivider(null);
        listView.setDividerHeight(0);

        // Other states leave the views unchanged, and a null state throws from the switch.
        switch (state) {
            case FAIL:
                holder.progressView.setVisibility(View.GONE);
                if (iconRes != -1) {
                    holder.iconView.setImageResource(iconRes);
                    holder.iconView.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(message)) {
                    holder.messageView.setText(message);
                    holder.messageView.setVisibility(View.VISIBLE);
                }
                break;
            case LOADING:
                holder.progressView.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.GONE);
                holder.messageView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * This row has no footer action.
     */
    @Override
    public void bindFooter(FragmentActivity navigator) {
    }
}
