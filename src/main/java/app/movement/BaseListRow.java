/*
 * Abstract base for list rows made of a header (icon, title, value, optional subtitle and detail)
 * and a stack of child views built beforehand. Subclasses fill the text fields and rowViews in
 * their constructors. Their bindView calls super.bindView first, which resets the recycled holder
 * and detaches the stored child views; the subclass then shows its own fields and adds rowViews to
 * holder.rowContainer. The two constructor flags hide the secondary and tertiary areas on every
 * bind.
 */
package app.movement;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListRow extends BaseListItem {

    protected String title;
    protected String value;

    protected String subtitle;
    protected String detail;

    private boolean hideSecondary;
    private boolean hideTertiary;

    /**
     * Child views are inflated once per row instance and reused on every bind. A view can have
     * only one parent at a time, so bindView detaches them before they are added again.
     */
    protected List<View> rowViews;

    public BaseListRow(boolean hideSecondary, boolean hideTertiary){
        this.hideSecondary = hideSecondary;
        this.hideTertiary = hideTertiary;
        rowViews = new ArrayList<>();
    }

    @Override
    public ItemType getItemType() {
        return ItemType.QUIERO_GENERAL_HEADER;
    }

    @Override
    public void bindView(ItemViewHolder holder, View rootView, ViewGroup list, final BaseAdapter adapter, final Fragment fragment) {

        // The cast means this row works only inside a ListView. The white divider, with the
        // default margin as its height, applies to the whole list, not just this item.
        ListView listView = (ListView) list;
        listView.setDivider(new ColorDrawable(fragment.getResources().getColor(R.color.generic_white)));
        listView.setDividerHeight(fragment.getResources().getDimensionPixelSize(R.dimen.generic_margin_default));

        // Every header part is hidden first because holders are recycled and a previous row may
        // have left them visible. The null checks let a layout omit these views, but valueText and
        // detailText are assumed present whenever titleText and subtitleText are.
        if (holder.icon != null){
            holder.icon.setVisibility(View.GONE);
        }

        if (holder.titleText != null) {
            holder.titleText.setVisibility(View.GONE);
            holder.valueText.setVisibility(View.GONE);
        }
        if (holder.subtitleText != null) {
            holder.subtitleText.setVisibility(View.GONE);
            holder.detailText.setVisibility(View.GONE);
        }

        if (holder.isinText != null) {
            holder.isinText.setVisibility(View.GONE);
        }


        holder.rowContainer.removeAllViews();
        // Detach the row views from a previous parent before they are added again
        if (rowViews.size() != 0) {
            // Only the first view's parent is checked, since all rowViews go into the same
            // container; clearing that container frees each of them.
            ViewGroup viewGroup = (ViewGroup) rowViews.get(0).getParent();
            if (viewGroup!= null){viewGroup.removeAllViews();}
        }

        if (hideSecondary) {
            holder.secondaryText.setVisibility(View.GONE);
        }
        if (hideTertiary) {
            holder.tertiaryView.setVisibility(View.GONE);
        }

    }
}
