/*
 * Builds a PaymentFormBinding from an inflated view tree with twenty-three slots: the root
 * LinearLayout at 0, three panels at 1 to 3 and nineteen id-table entries at 4 to 22.
 * ViewDataBinding.mapBindings fills the array, and the private constructor casts each slot to the
 * parent's field, clears the tags on the root and panels, then invalidates. No expressions are
 * bound, so dirtyFlags is the only state: 2 after invalidateAll and 0 after executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

public class PaymentFormExtendedBinding extends PaymentFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's final invalidateAll call overwrites it with 2.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    // Layout view ids and their index in the bindings array
    static {
        // Entries start at slot 4 because slots 1 to 3 have no id entry; the constructor reads the
        // three panels from them.
        sViewsWithIds.put(2131296759, 4);
        sViewsWithIds.put(2131296456, 5);
        sViewsWithIds.put(2131296710, 6);
        sViewsWithIds.put(2131297065, 7);
        sViewsWithIds.put(2131296546, 8);
        sViewsWithIds.put(2131296529, 9);
        sViewsWithIds.put(2131297578, 10);
        sViewsWithIds.put(2131296458, 11);
        sViewsWithIds.put(2131297485, 12);
        sViewsWithIds.put(2131297120, 13);
        sViewsWithIds.put(2131296711, 14);
        sViewsWithIds.put(2131296950, 15);
        sViewsWithIds.put(2131297267, 16);
        // This is the only entry with a named resource id. It lands in slot 17 and becomes
        // amountEditText.
        sViewsWithIds.put(R.id.amountInput, 17);
        sViewsWithIds.put(2131296680, 18);
        sViewsWithIds.put(2131296679, 19);
        sViewsWithIds.put(2131296817, 20);
        sViewsWithIds.put(2131296816, 21);
        sViewsWithIds.put(2131296502, 22);
    }

    public PaymentFormExtendedBinding(DataBindingComponent bindingComponent, View view) {
        // The count 23 must exceed the highest slot, 22, which the last table entry holds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 23, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a rebind only marks the binding clean.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the instance lock before requestRebind runs.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    private PaymentFormExtendedBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots map to fields out of order. For example, slot 22 becomes confirmButton, slot 5
        // becomes separatorView, and slot 3 becomes secondPanel while slot 2 becomes thirdPanel. A
        // view of another type at any slot throws ClassCastException.
        super(bindingComponent, view, 0, (View) bindings[5], (LinearLayout) bindings[11],
              (Button) bindings[22], (MyTextView) bindings[9], (LinearLayout) bindings[8],
              (MySpinner) bindings[19], (MyTextView) bindings[18], (View) bindings[6],
              (LinearLayout) bindings[14], (View) bindings[4], (MySpinner) bindings[21],
              (MyTextView) bindings[20], (MyTextView) bindings[15], (AmountEditText) bindings[17],
              (OperativePanelLayout) bindings[1], (OperativePanelLayout) bindings[3],
              (OperativePanelLayout) bindings[2], (LinearLayout) bindings[7], (MySpinner) bindings[13],
              (MySpinner) bindings[16], (MyTextView) bindings[12], (MySpinner) bindings[10]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // The root and all three panels are dereferenced here, so if any of them is absent from
        // the tree, construction fails with NullPointerException.
        firstPanel.setTag(null);
        secondPanel.setTag(null);
        thirdPanel.setTag(null);
        setRootTag(view);
        // Runs after every field and tag is set and leaves dirtyFlags at 2 until the first
        // executeBindings.
        invalidateAll();
    }
}
