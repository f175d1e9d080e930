package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the same two views as ListRefreshBinding2, a ListView and a SwipeRefreshLayout, in the
 * same constructor order, each stored once from a subclass's arguments.
 */
public abstract class ListRefreshPanelBinding extends ViewDataBinding {

    // views
    public final android.widget.ListView listView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    protected ListRefreshPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ListView list_view
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh_layout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = list_view;
        this.refreshLayout = refresh_layout;
    }

}
