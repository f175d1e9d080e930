/*
 * Turns each DetailRow into a row view, reusing a recycled view when one is given and filling its
 * image, title, subtitle, value and hint. The inner layout gets a rounded-edge background picked
 * from the row's place in the list, and the outer view gets a selector that differs only for the
 * last row.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;

/**
 * Custom Adapter to show a list of DetailRow models, with an image, a title, a
 * subtitle, a value and a hint.
 */
public class DetailRowAdapter extends ArrayAdapter<DetailRow> {

    /**
     * Initializes a new instance of the DetailRowAdapter class.
     *
     * @param context The Context to use when inflating layouts.
     */
    public DetailRowAdapter(Context context) {
        // The resource id is 0 because getView inflates its own layout.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_info_row_view, parent, false);
        }

        View background = convertView.findViewById(R.id.layout);

        // With three rows, position 0 gets the top background, 1 the plain one and 2 the footer; a
        // single row gets the selector alone.
        if (getCount() == 1) {
            background.setBackgroundResource(R.drawable.recycler_view_option_selector);
        } else if (position == 0) {
            background.setBackgroundResource(R.drawable.recycler_view_item_background_top);
        } else if (position == getCount() - 1) {
            background.setBackgroundResource(R.drawable.recycler_view_item_background_footer);
        } else {
            background.setBackgroundResource(R.drawable.recycler_view_item_background);
        }

        // getItem reads from ArrayAdapter's list, so position must be below getCount().
        DetailRow model = getItem(position);

        ((ImageView) convertView.findViewById(R.id.bodyImageView)).setImageResource(model.getImageRes());
        ((TextView) convertView.findViewById(R.id.titleTextView)).setText(model.getTitle());
        ((TextView) convertView.findViewById(R.id.bodyTextView)).setText(model.getSubtitle());
        ((TextView) convertView.findViewById(R.id.valueTextView)).setText(model.getValue());
        ((TextView) convertView.findViewById(R.id.hintTextView)).setText(model.getHint());

        // Every row but the last gets the no-candy selector.
        if (position < getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.recycler_view_option_selector_no_candy);
        } else {
            convertView.setBackgroundResource(R.drawable.recycler_view_option_selector);
        }

        return convertView;
    }
}
