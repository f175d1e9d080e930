/*
 * Header counterpart of the footer pattern. inflate fetches the default component, and
 * inflateWithBinding inflates a fixed layout through inflateInternal and casts the binding it
 * returns. The protected constructor stores the four header views; TitleBinding2 extends this
 * class and supplies them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding2 extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * Separate from the root passed to ViewDataBinding: in TitleBinding2 it receives slot 3, while
     * the root is slot 0.
     */
    public final View rootView;

    @Deprecated
    public static HeaderBinding2 inflateWithBinding(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object bindingComponent) {
        return (HeaderBinding2)ViewDataBinding.inflateInternal(inflater, 2131492995, root, attachToRoot, bindingComponent);
    }

    public static HeaderBinding2 inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return HeaderBinding2.inflateWithBinding(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Stores each argument unchanged and in parameter order; nothing is null-checked.
     */
    protected HeaderBinding2(final Object bindingComponent, final View root, final int componentCount, final View rootView, final LinearLayout contentLayout, final TextView titleText, final TextView subtitleText) {
        super(bindingComponent, root, componentCount);
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
