/*
 * Concrete data binding for a swipe-to-refresh list panel. The constructor maps the inflated view
 * tree into two slots and hands the SwipeRefreshLayout in slot 0 and the ListView in slot 1 to
 * ListRefreshPanelBinding. It then marks the binding dirty. No variables are bound, so
 * executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.rensatec.mobile.pt.R;

public class SwipeListBinding extends ListRefreshPanelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * A nonzero value means a rebind is pending. It is set to -1 during construction, to 2 by
     * invalidateAll and to 0 after executeBindings.
     */
    private long mDirtyFlags;

    static {
        // the list view is bound at index 1, the root at index 0
        sViewsWithIds.put(R.id.full_list, 1);
    }

    public SwipeListBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for two slots: the root plus the single id registered in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no bound variables to apply, so clearing the flags is the whole rebind.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    private SwipeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ListView) bindings[1], (SwipeRefreshLayout) bindings[0]);
        // invalidateAll, called right after, overwrites this with 2 and requests a rebind, so
        // hasPendingBindings reports true until executeBindings runs.
        this.mDirtyFlags = -1;
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
