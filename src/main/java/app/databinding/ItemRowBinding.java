/*
 * Exposes seven views of a list item row as public final fields: a divider View, left and right
 * LinearLayouts, three TextViews and an ImageView. It also offers static factories that inflate
 * the row layout through data binding. The protected constructor stores what a subclass passes.
 * inflate supplies DataBindingUtil's default component and forwards to inflateWithComponent, which
 * inflates the layout resource and casts the returned binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemRowBinding extends ViewDataBinding {

    // views
    public final android.view.View divider;
    public final android.widget.LinearLayout leftContainer;
    public final android.widget.LinearLayout rightContainer;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    public final android.widget.ImageView iconView;
    public final android.widget.TextView valueView;

    /**
     * Arguments must follow this order; the two LinearLayouts and the three TextViews share types,
     * so a misordered call still compiles.
     */
    protected ItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , android.widget.LinearLayout left_container
        , android.widget.LinearLayout right_container
        , android.widget.TextView title_view
        , android.widget.TextView subtitle_view
        , android.widget.ImageView icon_view
        , android.widget.TextView value_view
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.leftContainer = left_container;
        this.rightContainer = right_container;
        this.titleView = title_view;
        this.subtitleView = subtitle_view;
        this.iconView = icon_view;
        this.valueView = value_view;
    }

    /**
     * root and attachToRoot behave as in LayoutInflater, and the default binding component is
     * used.
     */
    public static ItemRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRowBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // The binding for this layout resource id comes from inflateInternal; a binding class that
        // is not an ItemRowBinding makes the cast throw ClassCastException.
        return (ItemRowBinding)ViewDataBinding.inflateInternal(inflater, 2131492998, root, attachToRoot, _bindingComponent);
    }
}
