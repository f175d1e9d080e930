package app.ui.list;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatec.mobile.pt.R;

/**
 * Custom Adapter to show a list of HighlightRow models, with an image, a title and
 * can have highlighted or regular text in the second column.
 */
public class HighlightRowAdapter extends ArrayAdapter<HighlightRow> {

    /**
     * Initializes a new instance of the HighlightRowAdapter class.
     *
     * @param context The Context to use when inflating layouts.
     * @param resId   The resource id passed on to the ArrayAdapter.
     */
    public HighlightRowAdapter(Context context, int resId) {
        // resId only reaches ArrayAdapter, because getView below inflates item_highlight_row_view
        // itself.
        super(context, resId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_highlight_row_view, parent, false);
        }

        View background = convertView.findViewById(R.id.layout);

        // A lone row gets the single-row selector. Otherwise the first row gets the top shape, the
        // last the footer and the rest the middle one.
        if (getCount() == 1) {
            background.setBackgroundResource(R.drawable.recycler_view_option_selector);
        } else if (position == 0) {
            background.setBackgroundResource(R.drawable.recycler_view_item_background_top);
        } else if (position == getCount() - 1) {
            background.setBackgroundResource(R.drawable.recycler_view_item_background_footer);
        } else {
            background.setBackgroundResource(R.drawable.recycler_view_item_background);
        }

        HighlightRow model = getItem(position);

        ((ImageView) convertView.findViewById(R.id.bodyImageView)).setImageResource(model.getImageRes());
        ((TextView) convertView.findViewById(R.id.titleTextView)).setText(model.getTitleRes());

        // A null or blank body clears the body view's text, so a recycled view shows no body.
        if (model.getBody() != null && !model.getBody().trim().isEmpty()) {
            TextView details = convertView.findViewById(R.id.bodyTextView);

            // A fresh TypedValue has data 0, which gives COMPLEX_UNIT_PX. That matches
            // getDimension, which returns pixels.
            int unit = new TypedValue().getComplexUnit();

            // Both branches set a color, so a recycled view never keeps the color of the row it
            // showed before.
            if (model.isHighlighted()) {
                details.setTextColor(getContext().getColor(R.color.text_description));
            } else {
                details.setTextColor(getContext().getColor(R.color.text_highlight_normal));
            }

            details.setTextSize(unit, getContext().getResources().getDimension(R.dimen.item_highlight_row_length_size));

            // The overload with flags exists from API 24, and older releases use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                details.setText(Html.fromHtml(model.getBody(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                details.setText(Html.fromHtml(model.getBody()));
            }
        } else {
            ((TextView) convertView.findViewById(R.id.bodyTextView)).setText("");
        }

        // Every row except the last gets the no_candy selector on the outer view.
        if (position < getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.recycler_view_option_selector_no_candy);
        } else {
            convertView.setBackgroundResource(R.drawable.recycler_view_option_selector);
        }

        return convertView;
    }
}
