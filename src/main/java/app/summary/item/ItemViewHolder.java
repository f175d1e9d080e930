package app.summary.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensatec.mobile.pt.widget.components.MyTextView;

/**
 * Holds the views used by the aggregated info items. Not every layout has all of them.
 */
public class ItemViewHolder {

    /**
     * Views a layout lacks stay null. Items that bind optional views check for null first; the
     * rest assume the view exists.
     */
    public ViewGroup root;
    public ImageView icon;
    public LinearLayout container;
    public View divider;
    public MyTextView value;
    public TextView title, subtitle, note, actionTitle, actionValue, actionTwoTitle, actionTwoValue, footer, contractNote;
    public ProgressBar progress;

}
