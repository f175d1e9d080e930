/*
 * Builds a SearchToggleBinding from an inflated view tree. Five ids map to slots 1 to 5,
 * ViewDataBinding.mapBindings fills a six-slot array with the root at 0, and the private
 * constructor casts the slots into the parent's fields. No expressions are bound, so dirtyFlags
 * alone records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.rensatec.mobile.pt.widget.components.MyToggle;

public class SearchToggleLayoutBinding extends SearchToggleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's final invalidateAll call overwrites it with 2.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    // Layout view ids and their index in the bindings array
    static {
        sViewsWithIds.put(2131297482, 1);
        sViewsWithIds.put(2131297484, 2);
        sViewsWithIds.put(2131297483, 3);
        sViewsWithIds.put(2131296814, 4);
        sViewsWithIds.put(2131296874, 5);
    }

    public SearchToggleLayoutBinding(DataBindingComponent bindingComponent, View view) {
        // Six slots: the root LinearLayout and the five table entries.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so only the pending mark is cleared.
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

    private SearchToggleLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 4 becomes searchView, slot 5 becomes resultList and slot 1 becomes contentLayout.
        // firstToggle comes from slot 3 and secondToggle from slot 2, the reverse of their table
        // order.
        super(bindingComponent, view, 0, (SearchView) bindings[4], (ListView) bindings[5],
              (LinearLayout) bindings[1], (MyToggle) bindings[3], (MyToggle) bindings[2]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // Leaves dirtyFlags at 2, so hasPendingBindings stays true until the first
        // executeBindings.
        invalidateAll();
    }
}
