/*
 * Builds a ButtonGroupBinding for one inflated view tree. A static table maps view ids to slots,
 * ViewDataBinding.mapBindings fills an eight-slot array from the tree, and the private constructor
 * casts each slot to the field the parent expects. No expressions are bound, so the only state is
 * dirtyFlags: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it,
 * each under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class ButtonGroupLayoutBinding extends ButtonGroupBinding {

    /**
     * Null means the layout merges in no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 has no entry here; the private constructor reads the root LinearLayout from it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's final invalidateAll call overwrites it with 2.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    // Layout view ids and their index in the bindings array
    static {
        sViewsWithIds.put(2131296629, 1);
        sViewsWithIds.put(2131297143, 2);
        sViewsWithIds.put(2131297129, 3);
        sViewsWithIds.put(2131297154, 4);
        sViewsWithIds.put(2131297142, 5);
        sViewsWithIds.put(2131297149, 6);
        sViewsWithIds.put(2131297136, 7);
    }

    public ButtonGroupLayoutBinding(DataBindingComponent bindingComponent, View view) {
        // The count 8 must exceed every slot index in the table, whose highest is 7, so the array
        // has room for slots 0 to 7.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here, so a rebind only marks the binding clean.
        synchronized (this) {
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

    /**
     * Slots map to fields out of order: for example, the entry for slot 7 becomes primaryButton
     * and the one for slot 2 becomes secondDivider. A view of another type at any slot throws
     * ClassCastException at its cast. The local field count 0 means no observable fields are
     * tracked.
     */
    private ButtonGroupLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (MyTextView) bindings[1], (MyTextView) bindings[3],
              (Button) bindings[7], (View) bindings[5], (View) bindings[2], (Button) bindings[6],
              (RadioGroup) bindings[4]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // Runs after every field is set and leaves dirtyFlags at 2, so hasPendingBindings returns
        // true until the first executeBindings.
        invalidateAll();
    }
}
