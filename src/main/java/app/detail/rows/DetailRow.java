/*
 * Base type for the rows of a detail list: each subclass reports a DetailRowType and fills a
 * shared DetailViewHolder in bindViews. bindViews is given the recycled row view, its parent, the
 * adapter and the hosting fragment.
 */
package app.detail.rows;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public abstract class DetailRow {

    protected String tag = DetailRow.class.getSimpleName();

    public abstract DetailRow.DetailRowType getRowType();

    public abstract void bindViews(final DetailViewHolder holder,
                          View convertView,
                          ViewGroup parent,
                          BaseAdapter adapter,
                          Fragment fragment);

    /**
     * Does nothing here; subclasses may override it.
     */
    public void onAttach(Activity activity) {

    }

    public enum DetailRowType {
        DETAIL_ENTRY_CHILD,
        DETAIL_ENTRY_CHILD_TITULARES,
        DETAIL_ENTRY_CHILD_WITH_ACTION,
        DETAIL_ENTRY_CHILD_ACCOUNT,

        DETAIL_ENTRY_HEADER,
        DETAIL_ENTRY_SEND_SMS,
        DETAIL_ENTRY_SEND_EMAIL,
        DETAIL_ENTRY_GENERAL_MESSAGE,

        DETAIL_ENTRY_UNKNOWN
    }
}
