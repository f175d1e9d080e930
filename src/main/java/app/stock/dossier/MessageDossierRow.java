/*
 * A row that stands in for list content while data loads or after loading fails. The constructor
 * picks an icon and error text only for FAIL. bindViews stretches the row over the list's leftover
 * height and removes the dividers. It then shows a spinner for LOADING, or the icon and message
 * for FAIL. Any other state leaves the holder views as they were.
 */
package app.stock.dossier;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.LoadState;

public class MessageDossierRow extends DossierRow {

    /**
     * -1 means no icon; only a FAIL state sets a real resource.
     */
    protected int iconResId = -1;
    protected String errorMessage;

    private LoadState state;

    public MessageDossierRow(LoadState loadState, Fragment fragment) {
        this.state = loadState;
        if (loadState == LoadState.FAIL) {
            iconResId = R.drawable.information_generic;
            errorMessage = fragment.getString(R.string.errorBoxErrorContent);
        }
    }

    @Override
    public RowType getRowType() {
        return RowType.DOSSIER_GENERAL_MESSAGE;
    }

    @Override
    public void bindViews(DossierViewHolder holder, View row, ViewGroup parent, BaseAdapter baseAdapter, Fragment fragment) {
        // the message row fills the height left over by the other rows
        ViewGroup.LayoutParams params = row.getLayoutParams();
        // Starts from the list's full height and subtracts each attached child. For example, a
        // 1000 px list with two children of 120 px gives this row 760 px.
        int height = ((ListView) parent).getHeight();
        for (int i = 0; i < ((ListView) parent).getChildCount(); i++) {
            height -= ((ListView) parent).getChildAt(i).getHeight();
        }
        params.height = height;
        row.setLayoutParams(params);
        ((ListView) parent).setDivider(null);
        ((ListView) parent).setDividerHeight(0);

        // The base bindViews is not called, so nothing is reset first. For FAIL, the icon and
        // title keep their old state when no icon or message was set.
        switch (state) {
            case FAIL:
                holder.progressBar.setVisibility(View.GONE);
                if (iconResId != -1) {
                    holder.icon.setImageResource(iconResId);
                    holder.icon.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(errorMessage)) {
                    holder.title.setText(errorMessage);
                    holder.title.setVisibility(View.VISIBLE);
                }
                break;
            case LOADING:
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    @Override
    public void openDossier(FragmentActivity activity) {
        //do nothing
    }
}
