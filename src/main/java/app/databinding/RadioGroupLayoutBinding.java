/*
 * Builds a RadioGroupBinding from an inflated view tree. Nine ids map to slots 1 to 9,
 * ViewDataBinding.mapBindings fills a ten-slot array with the root at 0, and the private
 * constructor casts the slots into the parent's fields. No expressions are bound. invalidateAll
 * sets dirtyFlags to 2, hasPendingBindings reads it and executeBindings clears it, each under the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class RadioGroupLayoutBinding extends RadioGroupBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's final invalidateAll call overwrites it with 2.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    // Layout view ids and their index in the bindings array
    static {
        // Slots 1 to 3 use the same ids as slots 1 to 3 of ButtonGroupLayoutBinding, and slots 7
        // to 9 use the ids of its slots 5 to 7.
        sViewsWithIds.put(2131296629, 1);
        sViewsWithIds.put(2131297143, 2);
        sViewsWithIds.put(2131297129, 3);
        sViewsWithIds.put(2131297153, 4);
        sViewsWithIds.put(2131297155, 5);
        sViewsWithIds.put(2131297160, 6);
        sViewsWithIds.put(2131297142, 7);
        sViewsWithIds.put(2131297149, 8);
        sViewsWithIds.put(2131297136, 9);
    }

    public RadioGroupLayoutBinding(DataBindingComponent bindingComponent, View view) {
        // Ten slots: the root and the nine table entries.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the pending mark is cleared; there is nothing to bind.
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

    private RadioGroupLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 9 becomes confirmButton, slot 8 becomes cancelButton, slot 4 becomes optionGroup,
        // and slots 5 and 6 become the two radio buttons. A view of another type at any slot
        // throws ClassCastException.
        super(bindingComponent, view, 0, (MyTextView) bindings[1], (MyTextView) bindings[3],
              (Button) bindings[9], (View) bindings[7], (View) bindings[2], (Button) bindings[8],
              (RadioGroup) bindings[4], (RadioButton) bindings[5], (RadioButton) bindings[6]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // Leaves dirtyFlags at 2, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }
}
