/*
 * A full-height status row for the market list that shows a spinner while loading, or a warning
 * icon with a generic error text on failure. The constructor prepares the icon and text only for
 * FAIL. bind sizes the row to fill the list's free space, removes the list dividers and toggles
 * the views by state.
 */
package market.rows;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.LoadState;

public class MessageRow extends MarketRow {
    private LoadState state;
    /**
     * -1 means no icon; it stays so for any state but FAIL, and message then stays null.
     */
    protected int iconRes = -1;
    protected String message;

    public MessageRow(LoadState state, Fragment fragment) {
        this.state = state;
        if (state == LoadState.FAIL) {
            iconRes = R.drawable.ic_warning;
            message = fragment.getString(R.string.msg_generic_error);
        }
    }

    @Override
    public RowType getType() {
        return RowType.MARKET_GENERAL_MESSAGE;
    }

    @Override
    public void bind(RowHolder holder, View v, ViewGroup parent, BaseAdapter a, Fragment f) {
        // Stretch this row over the height the other list children leave free
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // parent must be a ListView. Example: a 1000 px list whose children are 120 and 80 px tall
        // gives this row 800 px.
        int height = ((ListView) parent).getHeight();
        for (int i = 0; i < ((ListView) parent).getChildCount(); i++) {
            height -= ((ListView) parent).getChildAt(i).getHeight();
        }
        params.height = height;
        v.setLayoutParams(params);

        ((ListView) parent).setDivider(null);
        ((ListView) parent).setDividerHeight(0);

        // States other than LOADING and FAIL leave the views' visibility as it was.
        switch (state) {
            case LOADING:
                holder.progress.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);
                break;
            case FAIL:
                holder.progress.setVisibility(View.GONE);
                if (iconRes != -1) {
                    holder.icon.setImageResource(iconRes);
                    holder.icon.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(message)) {
                    holder.title.setText(message);
                    holder.title.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Message rows open nothing when tapped.
     */
    @Override
    public void showDetail(FragmentActivity activity) {

    }
}
