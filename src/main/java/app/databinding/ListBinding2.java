/*
 * Holds one final reference, the ListView, which a subclass supplies through the protected
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListBinding2 extends ViewDataBinding {

    // views
    public final android.widget.ListView listView;

    protected ListBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ListView list_view
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = list_view;
    }

}
