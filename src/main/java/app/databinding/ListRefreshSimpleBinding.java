/*
 * Fills ListRefreshBinding2 from a layout whose root is the SwipeRefreshLayout itself. mapBindings
 * returns the root in slot 0 and one ListView, found by id, in slot 1. The private constructor
 * forwards both to the superclass. Rebind state lives in mDirtyFlags; executeBindings only clears
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ListRefreshSimpleBinding extends ListRefreshBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the ListView is looked up by id, in slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296720, 1);
    }

    public ListRefreshSimpleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 is the root plus one mapped view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListRefreshSimpleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // listView takes slot 1 and refreshLayout slot 0, the root, so the root must be a
        // SwipeRefreshLayout or the cast throws.
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        // refreshLayout is the root, so this clears the root's mapping tag.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind straight away.
        invalidateAll();
    }
    /**
     * Initially all bits set, then 2 after invalidateAll; 0 when clean.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever the flag is not 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag; views are left unchanged.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
