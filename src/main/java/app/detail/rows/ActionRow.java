/*
 * Detail row with a label, a value, an optional icon and an optional click handler supplied by the
 * caller. bindViews writes the texts, installs or clears the handler on the row view and sets the
 * icon.
 */
package app.detail.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public class ActionRow extends DetailRow {

    private String label;
    private String value;
    private int iconRes;
    private View.OnClickListener listener;

    public ActionRow(String label, String value, int iconRes, View.OnClickListener listener) {
        this.label = label;
        this.value = value;
        this.iconRes = iconRes;
        this.listener = listener;
    }

    public DetailRow.DetailRowType getRowType() {
        return DetailRow.DetailRowType.DETAIL_ENTRY_CHILD_WITH_ACTION;
    }

    public void bindViews(final DetailViewHolder holder,
                             View convertView,
                             ViewGroup parent,
                             BaseAdapter adapter, Fragment fragment) {

        holder.titleView.setText(label);
        holder.valueView.setText(value);
        // A null listener clears any listener already on the view.
        if (listener != null) {
            // convertView is used here without a null check, so callers must pass the row view.
            convertView.setOnClickListener(listener);
        } else {
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }

        // -1 marks "no icon", and the image view is then left untouched.
        if (iconRes != -1 && holder.iconView != null) {
            holder.iconView.setImageResource(iconRes);
        }
    }

}
