/*
 * Holds final references to four views of an action bar layout: a Button, a MyTextView, an
 * ImageView and a LinearLayout. A concrete subclass finds these views in an inflated layout and
 * passes them to the protected constructor, which stores each one once so callers can reach it
 * without a lookup.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActionBarBinding3 extends ViewDataBinding {

    // views
    public final android.widget.Button actionButton;
    public final com.rensatec.mobile.pt.widget.components.MyTextView titleView;
    public final android.widget.ImageView iconView;
    public final android.widget.LinearLayout container;

    protected ActionBarBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button action_button
        , com.rensatec.mobile.pt.widget.components.MyTextView title_view
        , android.widget.ImageView icon_view
        , android.widget.LinearLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = action_button;
        this.titleView = title_view;
        this.iconView = icon_view;
        this.container = container;
    }

}
