package app.ui.list;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.DialogFactory;

import java.util.List;

/**
 * BaseAdapter that shows the buttons of a dialog as a list of rows.
 */
public class ItemListAdapter extends BaseAdapter {

    private List<DialogFactory.DialogButton> items;
    private Dialog dialog;
    private LayoutInflater inflater;

    /**
     * Initializes a new instance of the ItemListAdapter class.
     *
     * @param activity The Activity whose LayoutInflater is used to inflate views.
     * @param items    The List of items to be shown.
     * @param dialog   The Dialog handed to each item's listener when its row is clicked.
     */
    public ItemListAdapter(Activity activity, List<DialogFactory.DialogButton> items, Dialog dialog) {
        this.items = items;
        this.dialog = dialog;
        this.inflater = activity.getLayoutInflater();
    }

    /**
     * Response for the click callback in each row.
     *
     * @param item The DialogButton for that given row.
     * @param view The view that was clicked on.
     */
    private void runItemAction(DialogFactory.DialogButton item, View view) {
        // The listener receives the adapter's dialog, not the clicked row view.
        item.getListener().onClick(dialog);
    }

    @Override
    public DialogFactory.DialogButton getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A new row is inflated only when no recycled view is given. A recycled view gets its
            // label and click listener replaced below.
            view = inflater.inflate(R.layout.item_model_view, parent, false);
        }

        DialogFactory.DialogButton item = getItem(position);

        ((TextView) view.findViewById(R.id.buttonText)).setText(item.getLabel());

        // The listener is set on every bind, so a recycled row always acts for the item it now
        // shows, not the one it showed before.
        view.setOnClickListener(v -> runItemAction(item, v));

        return view;
    }

}
