/*
 * Common base for list rows. Each subclass reports an OperationType, handles clicks in onClick and
 * fills a shared OperationViewHolder in bindViews. The base bindViews hides the common views
 * first, and subclasses call it before showing their own fields with showText.
 */
package app.operations.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class OperationItem {

    public enum OperationType {
        OPERATION_HEADER,
        OPERATION_GROUP_HEADER,
        OPERATION_GENERAL_CHILD,
        OPERATION_GENERAL_CHILD_HIGHLIGHTER,
        OPERATION_GENERAL_CHILD_CONTACT,
        OPERATION_GENERAL_MESSAGE,
        OPERATION_LOAD_MORE,
        OPERATION_UNKNOWN,
        OPERATION_GENERAL_CHILD_SECURITY
    }

    protected String logTag = OperationItem.class.getSimpleName();

    public abstract OperationType getType();

    public abstract void onClick(FragmentActivity activity);

    /**
     * Also makes the view visible, undoing the hiding done in bindViews. A null content still
     * shows the view, with no text.
     */
    public void showText(TextView textView, String content) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(content);
    }

    /**
     * Each view is checked for null because not every row layout has all of them. As a result, a
     * reused holder shows no text left from a previous item.
     */
    public void bindViews(OperationViewHolder viewHolder, View view,
                          ViewGroup container, BaseAdapter adapter, Fragment fragment) {
        // Hide unused views
        if (viewHolder.iconView != null) {
            viewHolder.iconView.setVisibility(View.GONE);
        }
        if (viewHolder.primaryText != null) {
            viewHolder.primaryText.setVisibility(View.GONE);
        }

        if (viewHolder.titleView != null) {
            viewHolder.titleView.setVisibility(View.GONE);
        }
        if (viewHolder.aliasView != null) {
            viewHolder.aliasView.setVisibility(View.GONE);
        }

        if (viewHolder.nameView != null) {
            viewHolder.nameView.setVisibility(View.GONE);
        }

        if (viewHolder.referenceView != null) {
            viewHolder.referenceView.setVisibility(View.GONE);
        }
    }
}
