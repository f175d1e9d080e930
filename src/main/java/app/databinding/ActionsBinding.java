/*
 * Holds the six action-bar views as public final fields that callers read directly. A concrete
 * subclass such as ActionBarBinding2 locates the views and passes them up in one constructor call.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionsBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final View divider;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Hands the bookkeeping arguments to ViewDataBinding and stores each view as given, with no
     * null check, so a missing view only shows up when its field is used.
     */
    protected ActionsBinding(final Object bindingComponent, final View root, final int componentCount, final Button cancelButton, final View divider, final LinearLayout leftLayout, final LinearLayout rightLayout, final TextView titleText, final TextView subtitleText) {
        super(bindingComponent, root, componentCount);
        this.cancelButton = cancelButton;
        this.divider = divider;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
