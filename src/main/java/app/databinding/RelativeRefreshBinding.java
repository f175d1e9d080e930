/*
 * Holds final references to a RelativeLayout, a button, a list view, a QuieroView and a
 * SwipeRefreshLayout, set once by a subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensatec.mobile.pt.quiero.ui.QuieroView;

public abstract class RelativeRefreshBinding extends ViewDataBinding {

    public final RelativeLayout containerLayout;
    public final Button actionButton;
    public final ListView itemList;
    public final QuieroView quieroView;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Passes bindingComponent, root and localFieldCount unchanged to ViewDataBinding, then stores
     * the five views in the same order as the fields are declared.
     */
    protected RelativeRefreshBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout containerLayout,
                                     Button actionButton, ListView itemList, QuieroView quieroView,
                                     SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.actionButton = actionButton;
        this.itemList = itemList;
        this.quieroView = quieroView;
        this.refreshLayout = refreshLayout;
    }
}
