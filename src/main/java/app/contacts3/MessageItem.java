/*
 * A full-height status row shown in place of contacts. In FAIL state it shows an icon and a
 * message; in LOADING state it shows a progress bar.
 */
package app.contacts3;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.util.LoadState;

public class MessageItem extends BeneficiaryListItem {

    protected int iconRes = -1;
    protected String message;

    private LoadState state;


    /**
     * Only FAIL sets the icon and message; for any other state they stay at -1 and null. The
     * parent fragment is not stored.
     */
    public MessageItem(LoadState status, Fragment parent, String title) {
        state = status;
        if (status == LoadState.FAIL) {
            iconRes = 2131231195;
            message = title;
        }
    }

    @Override
    public ItemType getItemType() {
        return ItemType.BENEFICIARIO_GENERAL_MESSAGE;
    }

    @Override
    public void bindView(ItemViewHolder holder, View row, ViewGroup group, BaseAdapter adapter, Fragment fragment) {

        // the message item fills the height left over by the other list rows
        ViewGroup.LayoutParams params = row.getLayoutParams();
        // group must be the ListView, or the cast throws. Example: a 1000px list with children of
        // 120px and 80px leaves 800px for this row.
        int h = ((ListView) group).getHeight();
        for (int x = 0; x < ((ListView) group).getChildCount(); x++) {
            h -= ((ListView) group).getChildAt(x).getHeight();
        }
        params.height = h;
        row.setLayoutParams(params);

        // A state other than FAIL or LOADING leaves the holder's views as the recycled row had
        // them.
        switch (state) {
            case FAIL:
                holder.progressBar.setVisibility(View.GONE);
                if (iconRes != -1) {
                    holder.icon.setImageResource(iconRes);
                    holder.icon.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(message)) {
                    holder.titleView.setText(message);
                    holder.titleView.setVisibility(View.VISIBLE);
                }
                break;

            case LOADING:
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(Fragment fragment, ItemClickListener listener) {

    }

}
