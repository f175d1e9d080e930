/*
 * Section header row whose title is a string resource id, passed to setText so the text view
 * resolves it from resources.
 */
package app.detail.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public class HeaderRow extends DetailRow {

    /**
     * A string resource id, not text.
     */
    private int title;

    public HeaderRow(int title) {
        this.title = title;
    }

    public DetailRow.DetailRowType getRowType() {
        return DetailRow.DetailRowType.DETAIL_ENTRY_HEADER;
    }

    public void bindViews(final DetailViewHolder holder,
                             View convertView,
                             ViewGroup parent,
                             BaseAdapter adapter, Fragment fragment) {

        holder.titleView.setText(title);
    }

}
