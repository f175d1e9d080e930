/*
 * Holds final references to a list view, a QuieroView and a SwipeRefreshLayout, set once by a
 * subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensatec.mobile.pt.quiero.ui.QuieroView;

public abstract class ListRefreshBinding extends ViewDataBinding {

    public final ListView itemList;
    public final QuieroView quieroView;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Passes bindingComponent, root and localFieldCount unchanged to ViewDataBinding, then stores
     * the three views in field order.
     */
    protected ListRefreshBinding(Object bindingComponent, View root, int localFieldCount, ListView itemList,
                                 QuieroView quieroView, SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.itemList = itemList;
        this.quieroView = quieroView;
        this.refreshLayout = refreshLayout;
    }
}
