/*
 * Connects a form layout to the nine views that the FooterBinding constructor takes: three
 * LinearLayouts, three Buttons, a View and two TextViews. mapBindings finds the root in slot 0 and
 * eight more views by id in slots 1 to 8, and the private constructor forwards them all by index.
 * Rebind state lives in mDirtyFlags, which invalidateAll sets and executeBindings clears without
 * writing to views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ExpandedFormBinding extends FooterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight ids fill slots 1 to 8; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297345, 1);
        sViewsWithIds.put(2131297351, 2);
        sViewsWithIds.put(2131297352, 3);
        sViewsWithIds.put(2131297343, 4);
        sViewsWithIds.put(2131297340, 5);
        sViewsWithIds.put(2131297348, 6);
        sViewsWithIds.put(2131297347, 7);
        sViewsWithIds.put(2131297342, 8);
    }

    public ExpandedFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 covers the root plus eight views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ExpandedFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives, in order, slots 5, 8, 4, 1, 0, 7, 6, 2 and 3. The root in slot
        // 0 goes in as the fifth argument, a LinearLayout, so the root must be a LinearLayout or
        // the cast fails.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[8]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the mapping tag on the inherited rightLayout view before the root is tagged with
        // this binding.
        this.rightLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind, so hasPendingBindings is true right after construction.
        invalidateAll();
    }
    /**
     * Set to all bits first, then to 2 by the constructor's invalidateAll call.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // Synchronized so that concurrent invalidation and execution see a consistent flag.
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only work done here is resetting the flag to 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
