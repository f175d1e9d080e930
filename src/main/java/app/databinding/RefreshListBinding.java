/*
 * Binds a pull-to-refresh list layout of five views. mapBindings fills the slots, and the private
 * constructor passes four of them to RefreshBinding. It keeps the header layout in slot 1
 * privately, clears the tags on it and on the root refresh layout, and requests a rebind.
 * dirtyFlags only records that a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListBinding extends RefreshBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_INDEX;
    /**
     * -1 keeps hasPendingBindings true until executeBindings sets 0.
     */
    private long dirtyFlags = -1;
    /**
     * Slot 1, which has no id entry below.
     */
    private final LinearLayout headerLayout;

    static {
        INCLUDES = null;
        // view id -> index in the bindings array
        VIEW_ID_INDEX = new SparseIntArray();
        // The table starts at slot 2; slot 0 is the root and slot 1 the header layout.
        VIEW_ID_INDEX.put(2131296750, 2);
        VIEW_ID_INDEX.put(2131296364, 3);
        VIEW_ID_INDEX.put(2131296905, 4);
    }

    public RefreshListBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // Five slots: root, header layout and three table entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, RefreshListBinding.VIEW_ID_INDEX));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    private RefreshListBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 3 becomes firstView, slot 2 secondView, slot 4 thirdView and root slot 0
        // refreshLayout.
        super(bindingComponent, root, 0, (View)bindings[3], (View)bindings[2], (View)bindings[4], (SwipeRefreshLayout)bindings[0]);
        this.headerLayout = (LinearLayout)bindings[1];
        // The two cleared views are slots 1 and 0, the only ones without a table entry.
        this.headerLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.setRootTag(root);
        // Called last, so the rebind sees all fields assigned.
        this.invalidateAll();
    }
}
