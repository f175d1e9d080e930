/*
 * Binds a popup layout of four views. mapBindings fills the slots, and the private constructor
 * passes slots 1 to 3 to PopupBaseBinding. The root popup layout in slot 0 is kept in a private
 * field and its tag is cleared. A rebind is then requested; nothing is bound, so dirtyFlags only
 * marks that state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.BBVAPopupLayout;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class PopupBinding extends PopupBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_INDEX;
    /**
     * -1 means a rebind is pending from construction until executeBindings sets 0.
     */
    private long dirtyFlags = -1;
    /**
     * Private, unlike the inherited public fields; it is used only to clear the root's tag.
     */
    private final BBVAPopupLayout popupLayout;

    static {
        INCLUDES = null;
        // view id -> index in the bindings array
        VIEW_ID_INDEX = new SparseIntArray();
        // These fill slots 1 to 3; slot 0 is the root popup layout.
        VIEW_ID_INDEX.put(2131296896, 1);
        VIEW_ID_INDEX.put(2131297251, 2);
        VIEW_ID_INDEX.put(2131297104, 3);
    }

    public PopupBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // Four slots: the root plus three table entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, PopupBinding.VIEW_ID_INDEX));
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

    private PopupBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 1 becomes contentLayout, slot 3 actionButton and slot 2 titleText.
        super(bindingComponent, root, 0, (LinearLayout)bindings[1], (Button)bindings[3], (MyTextView)bindings[2]);
        // Assigned after super because a final field of this class can only be set once the parent
        // constructor has returned.
        this.popupLayout = (BBVAPopupLayout)bindings[0];
        this.popupLayout.setTag(null);
        this.setRootTag(root);
        // Called last, so the requested rebind sees all fields assigned.
        this.invalidateAll();
    }
}
