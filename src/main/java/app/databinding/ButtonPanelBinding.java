/*
 * Binds a button-panel layout. mapBindings fills eight slots from the root and the id table, and
 * the private constructor casts them to ButtonGroupBinding2's parameter types. It then clears the
 * footer container's tag and requests a first rebind. No values are bound, so dirtyFlags only
 * records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public class ButtonPanelBinding extends ButtonGroupBinding2 {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_INDEX;
    /**
     * -1 keeps hasPendingBindings true from construction until the first executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        INCLUDES = null;
        // view id -> index in the bindings array
        VIEW_ID_INDEX = new SparseIntArray();
        VIEW_ID_INDEX.put(2131297340, 1);
        VIEW_ID_INDEX.put(2131297348, 2);
        VIEW_ID_INDEX.put(2131297347, 3);
        VIEW_ID_INDEX.put(2131297342, 4);
        VIEW_ID_INDEX.put(2131297341, 5);
        VIEW_ID_INDEX.put(2131297338, 6);
        VIEW_ID_INDEX.put(2131297343, 7);
    }

    public ButtonPanelBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // Eight slots: slot 0 is the root LinearLayout, and slots 1 to 7 are looked up in the
        // table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, ButtonPanelBinding.VIEW_ID_INDEX));
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so clearing the flag under the lock ends the pending state.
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

    private ButtonPanelBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order; for example slot 6 goes
        // first and the root slot 0 sixth.
        super(bindingComponent, root, 0, (Button)bindings[6], (LinearLayout)bindings[1], (Button)bindings[5], (Button)bindings[4], (View)bindings[7], (LinearLayout)bindings[0], (Button)bindings[3], (Button)bindings[2]);
        this.footerContainer.setTag(null);
        this.setRootTag(root);
        // Comes after the super call and tag clearing, so the scheduled pass sees fully assigned
        // views.
        this.invalidateAll();
    }
}
