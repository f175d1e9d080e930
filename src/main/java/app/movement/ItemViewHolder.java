package app.movement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of the movement lists, filled by the adapter for the row's ItemType and read by
 * the BaseListItem subclasses. Views a layout lacks stay null.
 */
public class ItemViewHolder {

    // QUIERO_GENERAL_CHILD: one movement
    public TextView dayView, monthView, yearView;
    public TextView descriptionView, secondDescriptionView;
    public TextView amountView, balanceView, noteView;
    public ImageView detailArrow;

    // QUIERO_GENERAL_HEADER: title, value and the container of extra lines
    public ImageView icon;
    public TextView titleText, valueText, subtitleText, detailText, isinText, extraTextView, secondaryText;
    public View tertiaryView;
    public ViewGroup rowContainer;

    // QUIERO_GENERAL_HEADER, two-line variant (TwoLineItem, DetailedListItem)
    public ImageView iconView;
    public TextView headerTitleView, headerValueView, titleLineView, detailLineView;
    public ViewGroup rowsContainer;

    // QUIERO_GENERAL_MESSAGE
    public View loadingView;

    /** The context the row was last bound with. */
    public Context context;

    public void bindContext(Context context) {
        this.context = context;
    }
}
