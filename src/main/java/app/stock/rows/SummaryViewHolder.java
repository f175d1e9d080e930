package app.stock.rows;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View references cached per inflated summary row. Fields a row layout does not have stay null.
 */
public class SummaryViewHolder {
    public ProgressBar progressView;
    public ImageView iconView;
    public TextView messageView;
    public TextView nameView;
    public TextView priceView;
    public TextView variationView;
    public TextView dateView;
    public TextView quantityView;
    public TextView valuationView;
    public TextView headerView;
    public ViewGroup chartContainer;
}
