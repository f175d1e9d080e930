/*
 * Base for list header rows. Subclasses fill the title fields, and bindViews restyles the list's
 * dividers and hides the icon and text views so a subclass shows only what it needs. It does not
 * call the parent's bindViews.
 */
package app.operations.list;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderOperationItem extends OperationItem {

    /**
     * Views a subclass can add. bindViews detaches all children of the first one's parent, since a
     * View can have only one parent.
     */
    protected List<View> headerViews;
    protected String title;
    protected String subtitle;
    protected String description;
    protected String footer;

    public HeaderOperationItem() {
        headerViews = new ArrayList<View>();
    }

    @Override
    public OperationType getType() {
        return OperationType.OPERATION_HEADER;
    }

    @Override
    public void bindViews(OperationViewHolder viewHolder, View view,
                          ViewGroup container, BaseAdapter adapter, Fragment fragment) {
        // The container must be a ListView, or the cast throws. The divider colour and height
        // apply to the whole list, not just this row.
        ListView list = (ListView) container;

        list.setDivider(new ColorDrawable(fragment.getResources().getColor(R.color.mono1, null)));
        list.setDividerHeight(fragment.getResources().getDimensionPixelSize(R.dimen.half_margin));

        if (viewHolder.iconView != null) {
            viewHolder.iconView.setVisibility(View.GONE);
        }

        if (viewHolder.primaryText != null) {
            viewHolder.primaryText.setVisibility(View.GONE);
        }

        if (viewHolder.secondaryText != null) {
            viewHolder.secondaryText.setVisibility(View.GONE);
        }

        if (headerViews.size() != 0) {
            ViewGroup parent = (ViewGroup) headerViews.get(0).getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
    }
}
