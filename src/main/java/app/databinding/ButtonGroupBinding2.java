/*
 * Abstract binding for a layout with five buttons, two LinearLayouts and a divider, all held as
 * public final fields. The static inflate methods create the view tree and return its binding in
 * one step.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonGroupBinding2 extends ViewDataBinding {

    // views
    public final Button secondButton;
    public final Button firstButton;
    public final LinearLayout buttonContainer;
    public final Button fifthButton;
    public final LinearLayout footerContainer;
    public final View divider;
    public final Button thirdButton;
    public final Button fourthButton;

    /**
     * This parameter order is the contract with subclasses, and it differs from the field
     * declaration order. Each view is stored unchanged.
     */
    protected ButtonGroupBinding2(Object bindingComponent, View root, int localFieldCount
        , Button firstButton
        , LinearLayout buttonContainer
        , Button secondButton
        , Button thirdButton
        , View divider
        , LinearLayout footerContainer
        , Button fourthButton
        , Button fifthButton
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.buttonContainer = buttonContainer;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.divider = divider;
        this.footerContainer = footerContainer;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
    }

    /**
     * Uses the process-wide default binding component from DataBindingUtil, which is null unless
     * one has been set.
     */
    public static ButtonGroupBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ButtonGroupBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates the layout with a fixed resource id through inflateInternal and casts the
        // result. attachToRoot decides whether the new tree is added to root or only takes its
        // layout parameters from it.
        return ((ButtonGroupBinding2)inflateInternal(inflater, 2131492994, root, attachToRoot, bindingComponent));
    }
}
