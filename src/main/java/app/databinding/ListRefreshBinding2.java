package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds final references to a ListView and a SwipeRefreshLayout, assigned once by the protected
 * constructor from views that a subclass supplies.
 */
public abstract class ListRefreshBinding2 extends ViewDataBinding {

    // views
    public final android.widget.ListView listView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    /**
     * The list comes first and the refresh layout second.
     */
    protected ListRefreshBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ListView list_view
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh_layout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = list_view;
        this.refreshLayout = refresh_layout;
    }

}
