/*
 * A list row for a loading or failed state that stretches to fill the list space below the other
 * rows. On FAIL it shows an error icon and the given message; on LOADING it shows a progress view.
 */
package app.orderbook.rows;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.LoadState;

public class OrderMessageRow extends OrderRowBase {

    private LoadState state;
    /**
     * -1 means no icon. Only the FAIL path in the constructor sets the icon and the message, so in
     * other states the passed message is dropped.
     */
    protected int messageIcon = -1;
    protected String message;

    public OrderMessageRow(LoadState state, Fragment context, String message) {
        this.state = state;
        if(state == LoadState.FAIL) {
            this.messageIcon = R.drawable.icon_general_error;
            this.message = message;
        }
    }

    @Override
    public OrderRowType getType() {
        return OrderRowType.ORDER_GENERAL_MESSAGE;
    }

    @Override
    public void resetViews(OrderRowViewHolder holder,
                           View convertView, ViewGroup parent, BaseAdapter adapter, Fragment context) {

        // This does not call super, so views change only inside the switch branches.
        ViewGroup.LayoutParams params = convertView.getLayoutParams();

        // the message row fills the space left below the other rows
        ListView list = (ListView) parent;
        // The space left is the list height minus the height of each child currently laid out; for
        // example, 800 - 3 × 120 = 440 px. The parent must be a ListView or the cast fails.
        int listHeight = list.getHeight();
        for (int i = 0; i < list.getChildCount(); i++) {
            listHeight -= list.getChildAt(i).getHeight();
        }
        params.height = listHeight;
        convertView.setLayoutParams(params);
        // Dividers are removed for the whole list, not just this row.
        list.setDivider(null);
        list.setDividerHeight(0);

        // States other than FAIL and LOADING leave the holder's views as they were.
        switch (state) {
            case FAIL:
                holder.loadingView.setVisibility(View.GONE);
                if(messageIcon != -1) {
                    holder.iconView.setImageResource(messageIcon);
                    holder.iconView.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(message)) {
                    holder.messageView.setText(message);
                    holder.messageView.setVisibility(View.VISIBLE);
                }
                break;
            case LOADING:
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.GONE);
                holder.messageView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void attachInfo(FragmentActivity context) {
    }
}
