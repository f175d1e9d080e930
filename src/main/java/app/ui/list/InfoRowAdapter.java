/*
 * Fills recycled row views from InfoRow models: image and title always, then an HTML body or, when
 * the model has a badge resource, a badge image in place of the body. Backgrounds follow the same
 * position rules as the other row adapters: single, top, footer or middle for the inner layout,
 * and a separate selector for the last row.
 */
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
 * Custom Adapter to show a list of InfoRow models, with an image, a title and can
 * have a body or icon for the second column.
 */
public class InfoRowAdapter extends ArrayAdapter<InfoRow> {

    /**
     * Initializes a new instance of the InfoRowAdapter class.
     *
     * @param context The Context to use when inflating layouts.
     */
    public InfoRowAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_info_row_view, parent, false);
        }

        View background = convertView.findViewById(R.id.layout);

        // For two rows, position 0 is top and 1 is footer, so no row is plain.
        if (getCount() == 1) {
            background.setBackgroundResource(R.drawable.recycler_view_option_selector);
        } else if (position == 0) {
            background.setBackgroundResource(R.drawable.recycler_view_item_background_top);
        } else if (position == getCount() - 1) {
            background.setBackgroundResource(R.drawable.recycler_view_item_background_footer);
        } else {
            background.setBackgroundResource(R.drawable.recycler_view_item_background);
        }

        InfoRow model = getItem(position);

        ((ImageView) convertView.findViewById(R.id.bodyImageView)).setImageResource(model.getImageRes());
        ((TextView) convertView.findViewById(R.id.titleTextView)).setText(model.getTitle());

        TextView body = convertView.findViewById(R.id.bodyTextView);

        // A null or blank body clears the body text.
        if (model.getBody() != null && !model.getBody().trim().isEmpty()) {
            // A fresh TypedValue has zero data, so this unit is pixels, matching the pixel value
            // getDimension returns.
            int unit = new TypedValue().getComplexUnit();

            body.setTextColor(getContext().getColor(R.color.background_normal));
            body.setTextSize(unit, getContext().getResources().getDimension(R.dimen.item_info_row_length_size));

            // The flag-taking fromHtml exists from API 24; older versions use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                body.setText(Html.fromHtml(model.getBody(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                body.setText(Html.fromHtml(model.getBody()));
            }
        } else {
            // Clearing matters because a recycled view may still hold another row's body.
            body.setText(null);
        }

        // A badge takes the body's place: the badge shows and the body is set GONE so it takes no
        // space.
        if (model.getBadgeRes() != null) {
            ImageView imageView = convertView.findViewById(R.id.badgeImageView);

            imageView.setImageResource(model.getBadgeRes());
            imageView.setVisibility(View.VISIBLE);
            body.setVisibility(View.GONE);
        }

        // Only the last row, or the single row, gets the plain selector.
        if (position < getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.recycler_view_option_selector_no_candy);
        } else {
            convertView.setBackgroundResource(R.drawable.recycler_view_option_selector);
        }

        return convertView;
    }
}
