/*
 * Abstract binding for a layout with left and right LinearLayouts, four MyTextView labels and an
 * action button, all exposed as public final fields that the constructor sets once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class TextButtonsBinding extends ViewDataBinding {

    // views
    public final Button actionButton;
    public final MyTextView labelThree;
    public final MyTextView labelOne;
    public final MyTextView labelFour;
    public final MyTextView labelTwo;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;

    /**
     * Subclasses must pass the containers first, then the button, then labelOne to labelFour in
     * that order. The four labels share a type, so a slip in their order still compiles.
     */
    protected TextButtonsBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout leftContainer
        , LinearLayout rightContainer
        , Button actionButton
        , MyTextView labelOne
        , MyTextView labelTwo
        , MyTextView labelThree
        , MyTextView labelFour
        ) {
        super(bindingComponent, root, localFieldCount);
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.actionButton = actionButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

}
