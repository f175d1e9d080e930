package app.orderbook.rows;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View references cached per inflated order row. Fields a row layout does not have stay null.
 */
public class OrderRowViewHolder {
    public ProgressBar loadingView;
    public ImageView iconView;
    public TextView messageView;
    public TextView titleView;
    public TextView statusView;
    public TextView sessionView;
    public TextView quantityView;
    public TextView quantityLabelView;
}
