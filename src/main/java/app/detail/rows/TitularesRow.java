/*
 * Detail row that writes a label and a value into the holder's title and value views. It binds the
 * same way as the plain child row but reports DETAIL_ENTRY_CHILD_TITULARES as its type.
 */
package app.detail.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public class TitularesRow extends DetailRow {
    private String label;
    private String value;

    public TitularesRow(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public DetailRow.DetailRowType getRowType() {
        return DetailRow.DetailRowType.DETAIL_ENTRY_CHILD_TITULARES;
    }

    public void bindViews(final DetailViewHolder holder,
                             View convertView,
                             ViewGroup parent,
                             BaseAdapter adapter, Fragment fragment) {

        holder.titleView.setText(label);
        holder.valueView.setText(value);
    }
}
