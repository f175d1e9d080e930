/*
 * Exposes six views of a button row layout as public final fields: two divider Views, a
 * LinearLayout, a Button and two TextViews. It also provides static factories that inflate that
 * layout through data binding. The protected constructor stores the references a subclass
 * supplies. inflate picks the default binding component and delegates to inflateWithComponent,
 * which inflates the layout resource and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonRowBinding extends ViewDataBinding {

    // views
    public final android.view.View topDivider;
    public final android.view.View bottomDivider;
    public final android.widget.LinearLayout container;
    public final android.widget.Button actionButton;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;

    /**
     * Subclasses must pass views in this parameter order; the two Views and the two TextViews
     * share types, so swapping either pair would still compile.
     */
    protected ButtonRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View top_divider
        , android.view.View bottom_divider
        , android.widget.LinearLayout container
        , android.widget.Button action_button
        , android.widget.TextView title_view
        , android.widget.TextView subtitle_view
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topDivider = top_divider;
        this.bottomDivider = bottom_divider;
        this.container = container;
        this.actionButton = action_button;
        this.titleView = title_view;
        this.subtitleView = subtitle_view;
    }

    /**
     * root and attachToRoot keep their usual LayoutInflater meaning; the component comes from
     * DataBindingUtil's current default.
     */
    public static ButtonRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ButtonRowBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // inflateInternal returns the binding that data binding creates for this layout resource
        // id, and the cast throws ClassCastException if that binding is not a ButtonRowBinding.
        return (ButtonRowBinding)ViewDataBinding.inflateInternal(inflater, 2131492999, root, attachToRoot, _bindingComponent);
    }
}
