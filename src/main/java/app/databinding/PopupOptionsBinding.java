/*
 * Binds a popup with radio options, an input field and buttons. mapBindings fills eleven slots,
 * and the private constructor hands slots 1 to 10 to RadioOptionsBinding. The root popup layout in
 * slot 0 is kept privately and its tag is cleared, then a rebind is requested. dirtyFlags only
 * tracks whether that rebind is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.BBVAPopupLayout;
import com.rensatec.mobile.pt.widget.components.MyEditText;

public class PopupOptionsBinding extends RadioOptionsBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_INDEX;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings sets 0.
     */
    private long dirtyFlags = -1;
    /**
     * Root view of the popup; it is stored here rather than in the parent, so only this class can
     * reach it.
     */
    private final BBVAPopupLayout popupLayout;

    static {
        INCLUDES = null;
        // view id -> index in the bindings array
        VIEW_ID_INDEX = new SparseIntArray();
        // Slots 1 to 10; the same id as slot 3 in PopupBinding is slot 10 here, because each table
        // is specific to its own layout.
        VIEW_ID_INDEX.put(2131296904, 1);
        VIEW_ID_INDEX.put(2131296886, 2);
        VIEW_ID_INDEX.put(2131297201, 3);
        VIEW_ID_INDEX.put(2131297202, 4);
        VIEW_ID_INDEX.put(2131297203, 5);
        VIEW_ID_INDEX.put(2131296900, 6);
        VIEW_ID_INDEX.put(2131297071, 7);
        VIEW_ID_INDEX.put(2131297070, 8);
        VIEW_ID_INDEX.put(2131296985, 9);
        VIEW_ID_INDEX.put(2131297104, 10);
    }

    public PopupOptionsBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // Eleven slots: root slot 0 plus ten table entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, PopupOptionsBinding.VIEW_ID_INDEX));
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only clears the pending flag.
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

    private PopupOptionsBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Parameter order, not slot order: slot 2 becomes topLayout, slot 6 middleLayout, slot 1
        // bottomLayout, slot 9 confirmButton, slot 10 cancelButton, and slots 3 to 5 the three
        // radio options.
        super(bindingComponent, root, 0, (LinearLayout)bindings[2], (LinearLayout)bindings[6], (LinearLayout)bindings[1], (Button)bindings[9], (ImageButton)bindings[8], (MyEditText)bindings[7], (Button)bindings[10], (RadioButton)bindings[3], (RadioButton)bindings[4], (RadioButton)bindings[5]);
        // Set after super, since this final field belongs to the subclass.
        this.popupLayout = (BBVAPopupLayout)bindings[0];
        this.popupLayout.setTag(null);
        this.setRootTag(root);
        // Runs last, so the scheduled rebind finds every view assigned.
        this.invalidateAll();
    }
}
