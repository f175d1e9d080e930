/*
 * List entry typed as the load-more row; it carries no data, and its click does nothing itself.
 */
package app.operations.list;

import androidx.fragment.app.FragmentActivity;

public class LoadMoreItem extends OperationItem {

    @Override
    public OperationType getType() {
        return OperationType.OPERATION_LOAD_MORE;
    }

    @Override
    public void onClick(FragmentActivity activity) {

    }
}
