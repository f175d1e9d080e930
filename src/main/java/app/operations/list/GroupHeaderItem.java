/*
 * Header row of the operations list that shows a fixed, multi-line description string rather than
 * any data. getType reports it as a group header, clicking does nothing, and bindViews reshapes
 * the shared holder after the base binding has run.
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

public class GroupHeaderItem extends HeaderOperationItem {

    @SuppressLint("InflateParams")
    public GroupHeaderItem(List<String> data, Fragment fragment) {

    }

    @Override
    public OperationType getType() {
        return OperationType.OPERATION_GROUP_HEADER;
    }

    @Override
    public void onClick(FragmentActivity activity) {

    }

    @Override
    public void bindViews(OperationViewHolder holder, View view, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        super.bindViews(holder, view, parent, adapter, fragment);

        // setSingleLine(false) below lets the text wrap, so the container must grow with it
        // instead of keeping a fixed height.
        holder.container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int padding = view.getContext().getResources().getDimensionPixelOffset(R.dimen.margin_small);
        holder.container.setPadding(padding, padding, padding, padding);

        holder.title.setText(view.getContext().getResources().getString(R.string.warning_spam_description));

        // setTextSize(float) takes scaled pixels, so this is 13sp.
        holder.title.setTextSize(13);
        holder.title.setVisibility(View.VISIBLE);

        holder.title.setSingleLine(false);
    }
}
