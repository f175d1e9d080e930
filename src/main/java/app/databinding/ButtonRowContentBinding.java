/*
 * Fills ButtonRowBinding from a layout whose root is the LinearLayout itself, so there is no
 * separate root field. mapBindings gathers six views, the root plus five found by id, and the
 * private constructor passes them on by index. mDirtyFlags records whether a rebind is pending;
 * invalidateAll sets it and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ButtonRowContentBinding extends ButtonRowBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five ids fill slots 1 to 5, and slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297351, 1);
        sViewsWithIds.put(2131297352, 2);
        sViewsWithIds.put(2131297343, 3);
        sViewsWithIds.put(2131297350, 4);
        sViewsWithIds.put(2131297344, 5);
    }

    public ButtonRowContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 is the root plus the five mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ButtonRowContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters: topDivider takes slot 3, bottomDivider slot
        // 5, container slot 0 (the root), actionButton slot 4, titleView slot 1 and subtitleView
        // slot 2.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // container is the root view, so this clears the root's mapping tag before setRootTag
        // attaches this binding to it.
        this.container.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty so that a first rebind is requested right after construction.
        invalidateAll();
    }
    /**
     * Starts with every bit set, then invalidateAll in the constructor sets it to 2; only 0 means
     * no rebind is pending.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // The lock keeps flag writes here consistent with the reads in hasPendingBindings and the
        // clear in executeBindings.
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for any nonzero value, so a freshly built instance reports pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind, since no view values are set here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
