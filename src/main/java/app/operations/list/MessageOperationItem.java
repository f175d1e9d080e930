/*
 * Row that fills the rest of the list with a loading spinner or with an error icon and message,
 * depending on the LoadState given at construction. It skips the parent's bindViews and sets each
 * view's visibility by state.
 */
package app.operations.list;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.fund.ui.DetailFragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.LoadState;

public class MessageOperationItem extends OperationItem {
    /**
     * -1 means no icon; only the FAIL state sets a real drawable.
     */
    protected int iconRes = -1;
    protected String message;
    private LoadState loadState;

    public MessageOperationItem(LoadState loadState, Fragment fragment) {
        // Detail fragments get the fund detail error text, and all other fragments get the general
        // operation error text.
        this(loadState, fragment.getString(
                fragment instanceof DetailFragment ?
                        R.string.fundDetailsErrorMessage :
                        R.string.operationErrorMessage));
    }

    public MessageOperationItem(LoadState loadState, String message) {
        this.loadState = loadState;

        // For any state but FAIL the message is dropped and no icon is set.
        if (loadState == LoadState.FAIL) {
            iconRes = R.drawable.img_cloud;
            this.message = message;
        }
    }

    @Override
    public OperationType getType() {
        return OperationType.OPERATION_GENERAL_MESSAGE;
    }

    @Override
    public void onClick(FragmentActivity activity) {
    }

    @Override
    public void bindViews(OperationViewHolder viewHolder, View view, ViewGroup container, BaseAdapter adapter, Fragment fragment) {

        ViewGroup.LayoutParams pam = view.getLayoutParams();
        ListView list = (ListView) container;

        // This is the height left below the rows already laid out: a list 800 px tall with
        // children of 100 and 150 px gives this row 550 px.
        int available = list.getHeight();
        for (int i = 0; i < list.getChildCount(); i++) {
            available -= list.getChildAt(i).getHeight();
        }

        pam.height = available;
        view.setLayoutParams(pam);

        // Dividers are removed for the whole list, not just this row.
        list.setDivider(null);
        list.setDividerHeight(0);

        // States other than LOADING and FAIL match no case and leave the views as they were.
        switch (loadState) {
            case LOADING:
                viewHolder.progressView.setVisibility(View.VISIBLE);
                viewHolder.iconView.setVisibility(View.GONE);
                viewHolder.primaryText.setVisibility(View.GONE);
                break;
            case FAIL:
                viewHolder.progressView.setVisibility(View.GONE);
                if (iconRes != -1) {
                    viewHolder.iconView.setImageResource(iconRes);
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(message)) {
                    viewHolder.primaryText.setText(message);
                    viewHolder.primaryText.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
