/*
 * Base for top-of-list header rows. bindView resets the shared holder by hiding the icon and
 * action texts, clearing injected views and optionally hiding the footer and divider; subclasses
 * then show what they need. The padding argument is stored as spacing.
 */
package app.summary.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends AggregatedInfoItem and implement his behaviour on his implemented abstract methods.
 */

public abstract class HeaderTopItem extends AggregatedInfoItem {

    protected String title, subtitle;

    /**
     * Views that can be placed into a container; bindView detaches them from their current parent
     * before the row is reused.
     */
    protected List<View> addedViews;

    private boolean hasIcon, hasDivider;
    protected int spacing;

    public HeaderTopItem(boolean hasIcon, boolean hasDivider, int padding) {
        this.hasIcon = hasIcon;
        this.hasDivider = hasDivider;
        this.addedViews = new ArrayList<View>();
        spacing = padding;
    }

    @Override
    public ItemType getType() {
        return ItemType.AGGREGATED_INFO_HEADER_TOP;
    }

    @Override
    public void bindView(ItemViewHolder holder, View v, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        if (holder.icon != null)
            holder.icon.setVisibility(View.GONE);

        // actionValue is expected to exist whenever actionTitle does; the same pairing holds for
        // the second action.
        if (holder.actionTitle != null) {
            holder.actionTitle.setVisibility(View.GONE);
            holder.actionValue.setVisibility(View.GONE);
        }

        if (holder.actionTwoTitle != null) {
            holder.actionTwoTitle.setVisibility(View.GONE);
            holder.actionTwoValue.setVisibility(View.GONE);
        }

        // Clears anything a previous bind added to the container.
        holder.container.removeAllViews();

        // Only the first added view's parent is emptied; this also removes the others when they
        // share that parent.
        if (addedViews.size() != 0) {
            ViewGroup vg = (ViewGroup) addedViews.get(0).getParent();
            if (vg != null)
                vg.removeAllViews();
        }

        // hasIcon controls the footer, not the icon, which was already hidden above.
        if (hasIcon)
            holder.footer.setVisibility(View.GONE);

        if (hasDivider)
            holder.divider.setVisibility(View.GONE);
    }

    @Override
    public void performAction(Activity activity) {
        // NO ACTION //
    }
}
