/*
 * Abstract binding that exposes four views of one layout as public final fields, so callers reach
 * them without lookups. A concrete subclass finds the views and hands them to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class ActionBinding extends ViewDataBinding {

    // views
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final MyTextView titleText;
    public final Button actionButton;

    /**
     * Subclasses must pass the views in this parameter order, which differs from the field order.
     * localFieldCount goes to the superclass unchanged.
     */
    protected ActionBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout leftContainer
        , LinearLayout rightContainer
        , MyTextView titleText
        , Button actionButton
        ) {
        super(bindingComponent, root, localFieldCount);
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.titleText = titleText;
        this.actionButton = actionButton;
    }

}
