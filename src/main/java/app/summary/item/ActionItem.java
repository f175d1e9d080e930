/*
 * Header-style row that shows an icon plus optional title and value lines built from resource ids,
 * and on tap forwards to a supplied click listener. A resource id of -1 means none: the icon falls
 * back to a default drawable, while a missing text is hidden.
 */
package app.summary.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;

public class ActionItem extends HeaderTopItem {

    protected View.OnClickListener listener;
    protected String title2;
    protected String subtitle2;
    protected int iconRes;

    /**
     * -1 is the sentinel value for every resource id parameter.
     */
    public ActionItem(int iconRes, int title2Res, int subtitle2Res, View.OnClickListener listener, Fragment fragment, int padding) {
        super(true, true, padding);
        this.iconRes = (iconRes == -1) ? R.drawable.ic_actions : iconRes;
        this.title2 = (title2Res != -1) ? fragment.getString(title2Res) : null;
        this.subtitle2 = (subtitle2Res != -1) ? fragment.getString(subtitle2Res) : null;
        this.listener = listener;
    }

    @Override
    public ItemType getType() {
        return ItemType.AGGREGATED_INFO_ACTION;
    }

    /**
     * Does not call HeaderTopItem.bindView, so the container, footer and divider resets done there
     * are skipped for this row.
     */
    @Override
    public void bindView(ItemViewHolder holder, View v, ViewGroup parent, BaseAdapter adapter, Fragment fragment) {
        holder.icon.setImageResource(iconRes);
        holder.icon.setVisibility(View.VISIBLE);

        // A line with no text is set to GONE, so a recycled row does not keep an earlier caption.
        if (title2 != null) {
            holder.actionTitle.setText(title2);
            holder.actionTitle.setVisibility(View.VISIBLE);
        } else
            holder.actionTitle.setVisibility(View.GONE);

        if (subtitle2 != null) {
            holder.actionValue.setText(subtitle2);
            holder.actionValue.setVisibility(View.VISIBLE);
        } else
            holder.actionValue.setVisibility(View.GONE);
    }

    @Override
    public void performAction(Activity activity) {
        // The click is skipped when there is no activity, window or decor view.
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            // The window's decor view is handed to the listener as the clicked view.
            this.listener.onClick(activity.getWindow().getDecorView());
        }
    }
}
