/*
 * Plain holder for a detail row's views, filled in by the row classes' bindViews; its fields are
 * public and unset until assigned.
 */
package app.detail.rows;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class DetailViewHolder {

    public ProgressBar progressView;

    public TextView titleView;

    public MyTextView valueView;

    public ImageView iconView;
}
