/*
 * Keeps public final references to a swipe-to-refresh container, its content LinearLayout and
 * three plain views. The constructor sets them once, after ViewDataBinding is initialised;
 * SwipeRefreshBinding below supplies the views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class BaseSwipeRefreshBinding extends ViewDataBinding {

    public final View topView;
    public final View middleView;
    public final View bottomView;
    public final LinearLayout contentLayout;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Order matters: SwipeRefreshBinding passes slots 5, 3, 4, 6 and 0, in that order, to these
     * five parameters.
     */
    protected BaseSwipeRefreshBinding(Object bindingComponent, View root, int localFieldCount,
                                      View topView, View middleView, View bottomView,
                                      LinearLayout contentLayout, SwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, root, localFieldCount);
        this.topView = topView;
        this.middleView = middleView;
        this.bottomView = bottomView;
        this.contentLayout = contentLayout;
        this.swipeRefresh = swipeRefresh;
    }
}
