/*
 * Plain detail row holding a label and a value, which bindViews copies into the holder's title and
 * value views with no click handling; its type is DETAIL_ENTRY_CHILD.
 */
package app.detail.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public class ChildRow extends DetailRow {

    private String label;
    private String value;

    public ChildRow(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public DetailRow.DetailRowType getRowType() {
        return DetailRow.DetailRowType.DETAIL_ENTRY_CHILD;
    }

    public void bindViews(final DetailViewHolder holder,
                             View convertView,
                             ViewGroup parent,
                             BaseAdapter adapter, Fragment fragment) {

        holder.titleView.setText(label);
        holder.valueView.setText(value);
    }
}
