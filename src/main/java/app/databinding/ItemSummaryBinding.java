/*
 * Builds an ItemDetailBinding from an inflated view tree. A static table ties eight view ids to
 * slots 1 to 8, ViewDataBinding.mapBindings fills a nine-slot array, and the private constructor
 * casts the slots into the parent's fields. No expressions are bound, so the only state is
 * dirtyFlags. invalidateAll sets it to 2, executeBindings sets it to 0 and hasPendingBindings
 * reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class ItemSummaryBinding extends ItemDetailBinding {

    /**
     * Null: no included layouts are merged.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's final invalidateAll call overwrites it with 2.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    // Layout view ids and their index in the bindings array
    static {
        sViewsWithIds.put(2131297278, 1);
        sViewsWithIds.put(2131296592, 2);
        sViewsWithIds.put(2131296593, 3);
        sViewsWithIds.put(2131297575, 4);
        sViewsWithIds.put(2131297268, 5);
        sViewsWithIds.put(2131296574, 6);
        sViewsWithIds.put(2131297378, 7);
        sViewsWithIds.put(2131296617, 8);
    }

    public ItemSummaryBinding(DataBindingComponent bindingComponent, View view) {
        // Nine slots cover the root at 0 and the eight table entries at 1 to 8.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset to 0, so hasPendingBindings returns false until invalidateAll marks the binding again.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that executeBindings and invalidateAll use when they
        // write them.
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
     * Slot order differs from field order. For example, slot 6 becomes titleText, slot 1 becomes
     * iconImage and slot 8 becomes itemList. A slot whose view has another type throws
     * ClassCastException at its cast.
     */
    private ItemSummaryBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (MyTextView) bindings[6], (MyTextView) bindings[2],
              (MyTextView) bindings[3], (ListView) bindings[8], (MyTextView) bindings[5],
              (ImageView) bindings[1], (MyTextView) bindings[7], (MyTextView) bindings[4]);
        rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then attaches this binding to the root view.
        rootLayout.setTag(null);
        setRootTag(view);
        // Leaves dirtyFlags at 2, so a fresh binding reports pending bindings until its first
        // executeBindings.
        invalidateAll();
    }
}
