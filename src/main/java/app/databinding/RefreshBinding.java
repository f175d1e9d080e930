/*
 * Holds a SwipeRefreshLayout and three plain views as public final fields, filled once by a
 * subclass such as RefreshListBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshBinding extends ViewDataBinding {
    public final View firstView;
    public final SwipeRefreshLayout refreshLayout;
    public final View secondView;
    public final View thirdView;

    /**
     * Arguments are stored by position; in RefreshListBinding refreshLayout is the root slot 0.
     */
    protected RefreshBinding(final Object bindingComponent, final View root, final int componentCount, final View firstView, final View secondView, final View thirdView, final SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, componentCount);
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.refreshLayout = refreshLayout;
    }
}
