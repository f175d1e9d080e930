package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds final references to a form section's four views: a LinearLayout container, a MyTextView
 * title and two MyEditText inputs, all supplied by a subclass through the protected constructor.
 */
public abstract class FormFieldsBinding extends ViewDataBinding {

    // views
    public final android.widget.LinearLayout container;
    public final com.rensatec.mobile.pt.widget.components.MyTextView titleView;
    public final com.rensatec.mobile.pt.widget.components.MyEditText firstInput;
    public final com.rensatec.mobile.pt.widget.components.MyEditText secondInput;

    /**
     * firstInput and secondInput share a type, so callers must keep this argument order or the two
     * fields swap silently.
     */
    protected FormFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container
        , com.rensatec.mobile.pt.widget.components.MyTextView title_view
        , com.rensatec.mobile.pt.widget.components.MyEditText first_input
        , com.rensatec.mobile.pt.widget.components.MyEditText second_input
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleView = title_view;
        this.firstInput = first_input;
        this.secondInput = second_input;
    }
}
