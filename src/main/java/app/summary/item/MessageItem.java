/*
 * Full-height status row for the summary list. While loading it shows a progress bar; on failure
 * it shows a warning icon with the given message. On each bind it stretches to the height that the
 * list's other visible children leave free.
 */
package app.summary.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.LoadState;

/**
 * Extends AggregatedInfoItem and implement his behaviour on his implemented abstract methods.
 */

public class MessageItem extends AggregatedInfoItem {

    private LoadState state;
    private int iconRes = -1;
    private String message;

    public MessageItem(LoadState state, Fragment fragment, String message) {
        this.state = state;
        // Icon and message are kept only for FAIL; for any other state the message argument is
        // dropped and iconRes stays -1.
        if (state == LoadState.FAIL) {
            iconRes = R.drawable.ic_warning;
            this.message = message;
        }
    }

    @Override
    public ItemType getType() {
        return ItemType.AGGREGATED_INFO_GENERAL_MESSAGE;
    }

    @Override
    public void bindView(ItemViewHolder holder, View v, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        // fill the height left by the other visible rows of the list
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // The parent is cast to ListView, so this row works only inside a ListView.
        ListView lv = (ListView) parent;
        int availableHeight = lv.getHeight();
        // Example: a 1200 px list with visible children of 200 and 300 px leaves 700 px. If this
        // view is already one of the children, its previous height is subtracted too.
        for (int i = 0; i < lv.getChildCount(); i++) {
            availableHeight -= lv.getChildAt(i).getHeight();
        }
        lp.height = availableHeight;
        v.setLayoutParams(lp);

        // Any state other than FAIL or LOADING changes only the height.
        switch (state) {
            case FAIL:
                holder.progress.setVisibility(View.GONE);
                if (iconRes != -1) {
                    holder.icon.setImageResource(iconRes);
                    holder.icon.setVisibility(View.VISIBLE);
                }

                // An empty message leaves the title's visibility unchanged.
                if (!TextUtils.isEmpty(message)){
                    holder.title.setText(message);
                    holder.title.setVisibility(View.VISIBLE);
                }
                break;
            case LOADING:
                holder.progress.setVisibility(View.VISIBLE);
                // LOADING hides the icon and title so a recycled FAIL row does not show them next
                // to the spinner.
                holder.icon.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void performAction(Activity activity) {
        // NO ACTION //
    }


}
