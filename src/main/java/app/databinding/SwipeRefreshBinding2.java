/*
 * Abstract binding exposing a SwipeRefreshLayout, a LinearLayout list container and three divider
 * Views as public final fields. The constructor stores each one once from the views a subclass
 * supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SwipeRefreshBinding2 extends ViewDataBinding {

    // views
    public final View firstDivider;
    public final View secondDivider;
    public final View thirdDivider;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final LinearLayout listContainer;

    /**
     * All three dividers are plain Views, so only their position in this list keeps firstDivider,
     * secondDivider and thirdDivider apart.
     */
    protected SwipeRefreshBinding2(Object bindingComponent, View root, int localFieldCount
        , View firstDivider
        , View secondDivider
        , View thirdDivider
        , LinearLayout listContainer
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.listContainer = listContainer;
        this.refreshLayout = refreshLayout;
    }

}
