/*
 * Holds final references to a toolbar's views: left and right LinearLayouts, three divider Views
 * and an ImageButton. A subclass passes them to the protected constructor, which assigns each
 * field once.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {

    // views
    public final android.widget.LinearLayout leftContainer;
    public final android.widget.LinearLayout rightContainer;
    public final android.view.View topDivider;
    public final android.view.View middleDivider;
    public final android.view.View bottomDivider;
    public final android.widget.ImageButton actionButton;

    /**
     * The three divider parameters share the View type, so their order decides which field gets
     * which view.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout left_container
        , android.widget.LinearLayout right_container
        , android.view.View top_divider
        , android.view.View middle_divider
        , android.view.View bottom_divider
        , android.widget.ImageButton action_button
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftContainer = left_container;
        this.rightContainer = right_container;
        this.topDivider = top_divider;
        this.middleDivider = middle_divider;
        this.bottomDivider = bottom_divider;
        this.actionButton = action_button;
    }

}
