/*
 * Abstract holder for a labelled switch row: a text label, a divider, two linear layouts and a
 * platform Switch, stored by the constructor in public final fields for a subclass that finds them
 * in its layout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class SwitchFormBinding extends ViewDataBinding {

    @NonNull
    public final MyTextView labelText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final Switch toggleSwitch;

    /**
     * The two LinearLayout parameters share a type, so only their order tells firstLayout from
     * secondLayout.
     */
    protected SwitchFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , @NonNull MyTextView labelText
            , @NonNull View dividerView
            , @NonNull LinearLayout firstLayout
            , @NonNull LinearLayout secondLayout
            , @NonNull Switch toggleSwitch
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.labelText = labelText;
        this.dividerView = dividerView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.toggleSwitch = toggleSwitch;
    }


}
