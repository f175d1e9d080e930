/*
 * Shared set of row views that each item's bindView writes into.
 */
package app.contacts3;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ItemViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public ImageView icon;
    public ProgressBar progressBar;
}
