/*
 * Binds a swipe-to-refresh layout with no data variables. mapBindings fills seven slots; the
 * private constructor passes five of them to BaseSwipeRefreshBinding and keeps two inner
 * LinearLayouts privately. It then clears binding tags and registers on the root. mDirtyFlags is
 * set by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshBinding extends BaseSwipeRefreshBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 6 come from ids. Slot 0 (the SwipeRefreshLayout root) and slots 1 and 2 (the two
     * containers) have no entry; they are the three views whose tags are cleared below.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    /**
     * containerOne and containerTwo are held so their tags can be cleared; no method here uses
     * them afterwards.
     */
    private final LinearLayout containerOne;
    private final LinearLayout containerTwo;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296750, 3);
        sViewsWithIds.put(2131296922, 4);
        sViewsWithIds.put(2131296589, 5);
        sViewsWithIds.put(2131297315, 6);
    }

    public SwipeRefreshBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * With no data to apply, a rebind only resets the flags to zero.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private SwipeRefreshBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (View) bindings[5],
                (View) bindings[3],
                (View) bindings[4],
                (LinearLayout) bindings[6],
                (SwipeRefreshLayout) bindings[0]);
        containerOne = (LinearLayout) bindings[1];
        containerOne.setTag(null);
        containerTwo = (LinearLayout) bindings[2];
        containerTwo.setTag(null);
        swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
