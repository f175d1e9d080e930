package app.operations.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

/**
 * Views of one operation row, filled by OperationsAdapter for the row's OperationType and read by
 * the OperationItem subclasses. Views a layout lacks stay null.
 */
public class OperationViewHolder {

    // OPERATION_HEADER, OPERATION_GROUP_HEADER, OPERATION_GENERAL_MESSAGE
    public TextView headerTitle, headerText, headerValue;
    public ImageView headerIcon;
    public RelativeLayout groupLayout;
    public ProgressBar progressBar;

    // OPERATION_GENERAL_CHILD*: texts of the row
    public ImageView icon, hiddenIcon;
    public TextView primaryText, secondaryText, tertiaryText, amountText, dateText, statusText;
    public TextView noteText, footnoteText, highlightText, highlightSubtext, contactName, contactNumber;

    // OPERATION_GENERAL_CHILD*: swipe layout and its actions
    public SwipeLayout swipeLayout;
    public LinearLayout contentLayout;
    public View deleteButton, primaryButton, secondaryButton;

    // Views the rows read under their own names
    public ImageView iconView;
    public TextView titleView, aliasView, nameView, referenceView, serviceView;
    public TextView dayView, monthView, recurringView, amountView, periodicityView;
    public TextView labelView, footerText;
    public View highlightView, progressView;
    public SwipeLayout swipeView;
    public ViewGroup containerView;

    // Notification and summary rows
    public ViewGroup container;
    public ImageView thumbnail, arrow, warningIcon, actionIcon;
    public TextView title, subtitle, footer, sender, date, headline, summaryText;
    public TextView primaryTitle, primaryDescription, secondaryTitle, secondaryDescription;
    public View divider;
}
