/*
 * Declares the footer layout's nine view fields and the static methods that inflate it. inflate
 * supplies the default binding component and forwards to inflateWithBinding. That method calls
 * ViewDataBinding.inflateInternal with a fixed layout resource and casts the result. The concrete
 * object returned is whichever binding the framework creates for that layout, and that object
 * fills the fields through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FooterBinding extends ViewDataBinding {
    public final Button closeButton;
    public final Button leftButton;
    public final Button rightButton;
    public final View divider;
    public final LinearLayout footerLayout;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Lets a caller pick the binding component. The cast throws ClassCastException if the binding
     * created for the layout does not extend FooterBinding.
     */
    @Deprecated
    public static FooterBinding inflateWithBinding(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object bindingComponent) {
        return (FooterBinding)ViewDataBinding.inflateInternal(inflater, 2131492997, root, attachToRoot, bindingComponent);
    }

    /**
     * With attachToRoot true, the inflated view is added to root; with false, root only supplies
     * layout parameters, as in LayoutInflater.
     */
    public static FooterBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return FooterBinding.inflateWithBinding(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Stores each view as passed. The parameter order differs from the field order, so subclasses
     * must match arguments by position.
     */
    protected FooterBinding(final Object bindingComponent, final View root, final int componentCount, final LinearLayout footerLayout, final Button closeButton, final View divider, final LinearLayout leftLayout, final LinearLayout rightLayout, final Button leftButton, final Button rightButton, final TextView titleText, final TextView subtitleText) {
        super(bindingComponent, root, componentCount);
        this.footerLayout = footerLayout;
        this.closeButton = closeButton;
        this.divider = divider;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
