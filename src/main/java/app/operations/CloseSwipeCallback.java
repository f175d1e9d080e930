/*
 * Closes the swiped row's SwipeLayout; OperationsAdapter passes it as the delete dialog's second
 * callback, which keeps the row and only closes it.
 */
package app.operations;

import app.operations.list.OperationViewHolder;

import com.rensatec.mobile.pt.util.ActionCallback;

class CloseSwipeCallback implements ActionCallback {

    final OperationsAdapter adapter;
    final OperationViewHolder holder;


    CloseSwipeCallback(OperationsAdapter adapter, OperationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void execute() {
        holder.swipeLayout.close();
    }
}
