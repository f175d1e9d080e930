/*
 * Backs a list of dossier rows, choosing a layout by each row's type and caching a view holder in
 * the view's tags. `getView` reuses `convertView` only when it carries a holder and a type tag
 * matching the current row. Otherwise it inflates the row's layout and stores both tags, and in
 * every case the row binds its own data through `bindViews`. `setItems` swaps in a new list and
 * notifies observers.
 */
package app.dossier.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import app.stock.dossier.DossierRow;
import app.stock.dossier.DossierViewHolder;

public class DossierAdapter extends BaseAdapter {

    private static final String TAG = "a";

    private final LayoutInflater inflater;
    /**
     * Replaced by reference in `setItems`, starting as an empty list.
     */
    private List<DossierRow> items;
    private Fragment fragment;

    public DossierAdapter(Fragment fragment) {
        this.inflater = LayoutInflater.from(fragment.getContext());
        this.items = new ArrayList<>();
        this.fragment = fragment;
    }

    @Override
    public DossierRow getItem(int position) {
        // Positions at or beyond the list size yield null instead of throwing.
        return items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not distinguish rows.
        return 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void setItems(List<DossierRow> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DossierRow item = getItem(position);
        View view;
        DossierViewHolder holder;

        // A recycled view is rebuilt when it has no holder tag or was built for another row type.
        // The type tags are compared by reference, which matches identical enum constants.
        if (convertView == null || convertView.getTag() == null || convertView
                .getTag(R.id.dossier_item_type) != item.getRowType()) {
            holder = new DossierViewHolder();

            switch (item.getRowType()) {
                case DOSSIER_GENERAL_CHILD:
                    view = inflater.inflate(R.layout.dossier_general_child_item, parent, false);
                    holder.title = (TextView) view.findViewById(R.id.dossierTitle);
                    holder.subtitle = (TextView) view.findViewById(R.id.dossierSubTitle);
                    break;
                case DOSSIER_GENERAL_MESSAGE:
                    view = inflater.inflate(R.layout.dossier_general_message_item, parent, false);
                    holder.progressBar = (ProgressBar) view.findViewById(R.id.dossierProgressBar);
                    holder.icon = (ImageView) view.findViewById(R.id.icon);
                    holder.title = (TextView) view.findViewById(R.id.dossierMessage);
                    break;
                // Unknown rows produce an empty view.
                case DOSSIER_UNKNOWN:
                    AppLog.debug(TAG, "Unexpected dossier type!");
                    // This blank view carries no tags, so if it is recycled it fails the tag check
                    // and gets rebuilt.
                    return new View(parent.getContext());
                default:
                    // Other row types keep `convertView` as is, with a holder whose fields are
                    // unset.
                    view = convertView;
                    break;
            }

            // Both tags are stored so a later call can test reuse and recover the holder.
            view.setTag(R.id.dossier_item_type, item.getRowType());
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DossierViewHolder) view.getTag();
        }

        // The row fills the views itself and receives the adapter and fragment for any further
        // work.
        item.bindViews(holder, view, parent, this, fragment);

        return view;
    }
}
