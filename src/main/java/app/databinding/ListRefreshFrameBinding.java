/*
 * Builds a ListRefreshBinding from an inflated view tree rooted at a FrameLayout. Three ids map to
 * slots 1 to 3, mapBindings fills a four-slot array, and the private constructor casts the slots
 * into the list, QuieroView and refresh-layout fields. No expressions are bound; dirtyFlags alone
 * tracks whether a rebind is pending. invalidateAll sets it to 2 and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.quiero.ui.QuieroView;

public class ListRefreshFrameBinding extends ListRefreshBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's final invalidateAll call overwrites it with 2.
     */
    private long dirtyFlags = -1L;
    private final FrameLayout contentFrame;

    // Layout view ids and their index in the bindings array
    static {
        // The refresh layout and the list use named resource ids, and the QuieroView entry uses a
        // numeric one. The fully qualified R and the imported R are the same class.
        sViewsWithIds.put(com.rensatec.mobile.pt.R.id.swipe_container, 1);
        sViewsWithIds.put(R.id.full_list, 2);
        sViewsWithIds.put(2131297176, 3);
    }

    public ListRefreshFrameBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: the root FrameLayout at 0 and the three table entries.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the rebind only marks the binding clean.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the 2 written by invalidateAll.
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

    private ListRefreshFrameBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 2 becomes itemList, slot 3 becomes quieroView and slot 1 becomes refreshLayout,
        // matching the table above. A view of another type at any of these slots throws
        // ClassCastException.
        super(bindingComponent, view, 0,
              (ListView) bindings[2],
              (QuieroView) bindings[3],
              (SwipeRefreshLayout) bindings[1]);
        contentFrame = (FrameLayout) bindings[0];
        contentFrame.setTag(null);
        setRootTag(view);
        // Leaves dirtyFlags at 2, so hasPendingBindings returns true until the first
        // executeBindings.
        invalidateAll();
    }
}
