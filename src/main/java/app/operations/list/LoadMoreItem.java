package app.operations.list;

import androidx.fragment.app.j_2;

/**
 * Row type for loading further entries; tapping it does nothing here.
 */
public class LoadMoreItem extends OperationItem {

    @Override
    public OperationType getType() {
        return OperationType.OPERATION_LOAD_MORE;
    }

    @Override
    public void onClick(j_2 activity) {

    }
}
