/*
 * Section header for the operations list. When groupType is 1 it shows a fixed category string;
 * for any other value it shows the group name of the given operation-type output. Clicking does
 * nothing.
 */
package app.operations.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.evlavio.beans.TipoOperativaOutput;

public class OperationTypeItem extends DetailOperationItem {

    private TipoOperativaOutput operationTypeInfo;
    private int groupType;

    public OperationTypeItem(Fragment fragment, TipoOperativaOutput operationTypeInfo, int groupType) {
        super(fragment);
        this.groupType = groupType;
        // A null info leaves the field null; bindViews reads it only when groupType is not 1.
        if (operationTypeInfo != null) {
            this.operationTypeInfo = operationTypeInfo;
        }

    }

    @Override
    public OperationType getType() {
        // Reports the same group-header type as GroupHeaderItem.
        return OperationType.OPERATION_GROUP_HEADER;
    }

    @Override
    public void onClick(FragmentActivity activity) {

    }

    @Override
    public void bindViews(OperationViewHolder holder, View view, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        super.bindViews(holder, view, parent, adapter, fragment);

        if (groupType == 1) {
            holder.title.setText(view.getContext().getResources().getString(R.string.longeroperations_category_header));
        } else {
            holder.title.setText(operationTypeInfo.getGrupo());
        }

        holder.title.setVisibility(View.VISIBLE);
    }
}
