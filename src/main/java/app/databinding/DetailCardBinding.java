/*
 * Holds public final references to eight views of a detail card: four MyTextViews, a MyEditText,
 * an ImageView, a LinearLayout and a divider View. A concrete subclass locates these views and
 * calls the protected constructor, which assigns each field once. The class has no inflate factory
 * of its own, so instances come only from subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DetailCardBinding extends ViewDataBinding {

    // views
    public final com.rensatec.mobile.pt.widget.components.MyTextView titleView;
    public final android.view.View divider;
    public final android.widget.LinearLayout container;
    public final com.rensatec.mobile.pt.widget.components.MyTextView labelView;
    public final com.rensatec.mobile.pt.widget.components.MyTextView valueView;
    public final com.rensatec.mobile.pt.widget.components.MyTextView statusView;
    public final com.rensatec.mobile.pt.widget.components.MyEditText inputField;
    public final android.widget.ImageView iconView;

    /**
     * Views must arrive in field declaration order. Four parameters share the MyTextView type, so
     * a swapped title, label, value or status argument would compile and bind the wrong view.
     */
    protected DetailCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.rensatec.mobile.pt.widget.components.MyTextView title_view
        , android.view.View divider
        , android.widget.LinearLayout container
        , com.rensatec.mobile.pt.widget.components.MyTextView label_view
        , com.rensatec.mobile.pt.widget.components.MyTextView value_view
        , com.rensatec.mobile.pt.widget.components.MyTextView status_view
        , com.rensatec.mobile.pt.widget.components.MyEditText input_field
        , android.widget.ImageView icon_view
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = title_view;
        this.divider = divider;
        this.container = container;
        this.labelView = label_view;
        this.valueView = value_view;
        this.statusView = status_view;
        this.inputField = input_field;
        this.iconView = icon_view;
    }

}
