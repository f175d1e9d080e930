/*
 * Binds an action-bar layout. The public constructor has mapBindings collect six views from the
 * inflated tree using the static id table. The private constructor then casts each slot, passes
 * the views to ActionsBinding, clears the root view's tag and marks the binding dirty. The layout
 * binds no expressions, so dirtyFlags only records whether a rebind is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class ActionBarBinding2 extends ActionsBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_INDEX;
    /**
     * Starts at -1 (every bit set), so hasPendingBindings is true from construction; invalidateAll
     * sets it to 2 and executeBindings sets it to 0.
     */
    private long dirtyFlags = -1;

    static {
        // The layout has no included layouts, so mapBindings receives null for them.
        INCLUDES = null;
        // view id -> index in the bindings array
        VIEW_ID_INDEX = new SparseIntArray();
        VIEW_ID_INDEX.put(2131297345, 1);
        VIEW_ID_INDEX.put(2131297351, 2);
        VIEW_ID_INDEX.put(2131297352, 3);
        VIEW_ID_INDEX.put(2131297343, 4);
        VIEW_ID_INDEX.put(2131297339, 5);
    }

    public ActionBarBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // Six slots, indexes 0 to 5: slot 0 is the root view, and slots 1 to 5 come from the id
        // table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, ActionBarBinding2.VIEW_ID_INDEX));
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass because there is nothing to bind; the lock is the
        // same monitor used by hasPendingBindings and invalidateAll.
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

    private ActionBarBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots are passed in ActionsBinding's parameter order, not index order: slot 5 becomes
        // cancelButton, slot 4 divider, slot 1 leftLayout and the root slot 0 rightLayout.
        super(bindingComponent, root, 0, (Button)bindings[5], (View)bindings[4], (LinearLayout)bindings[1], (LinearLayout)bindings[0], (TextView)bindings[2], (TextView)bindings[3]);
        // Clears the plain tag on the root LinearLayout that mapping read; setRootTag then records
        // this binding on root.
        this.rightLayout.setTag(null);
        this.setRootTag(root);
        // Runs last, so the rebind it requests finds every view already stored.
        this.invalidateAll();
    }
}
