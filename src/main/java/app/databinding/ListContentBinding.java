/*
 * Fills ListBinding2 from a LinearLayout-rooted layout that has one ListView found by id.
 * mapBindings returns a two-slot array with the root in slot 0 and the list in slot 1. The private
 * constructor passes the list to the superclass and keeps the root privately. mDirtyFlags tracks
 * pending rebinds, which executeBindings clears without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ListContentBinding extends ListBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // One id maps to slot 1; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297043, 1);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public ListContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 is the root plus the ListView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[1]
            );
        // The root is kept privately, and the cast fails if the root is not a LinearLayout.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's mapping tag once the root has been found.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a rebind is requested at once.
        invalidateAll();
    }
    /**
     * -1 until the constructor sets it to 2; 0 means clean.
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
            // Any nonzero flag means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The reset to 0 is the only effect of a rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
