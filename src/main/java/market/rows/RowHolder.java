/*
 * Caches one row's child views; fields its layout lacks stay null.
 */
package market.rows;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RowHolder {
    public ProgressBar progress;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
}
