/*
 * Builds the search list binding. mapBindings fills a 9-slot array keyed by the id table; slots 1
 * to 8 go to the base class in positional order and slot 0 is kept as the RelativeLayout root.
 * Since the layout binds no variables, invalidateAll just sets a dirty flag and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.widget.components.MyEditText;

public class SearchListBindingImpl extends SearchListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // View id -> index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is left to the root. The highest slot, 8, must stay below the length 9 given to
        // mapBindings.
        sViewsWithIds.put(R.id.screenHeader, 1);
        sViewsWithIds.put(R.id.buttonCancel, 2);
        sViewsWithIds.put(R.id.image_cancel, 3);
        sViewsWithIds.put(R.id.screenContent, 4);
        sViewsWithIds.put(R.id.emptyIcon, 5);
        sViewsWithIds.put(R.id.contentLayout, 6);
        sViewsWithIds.put(R.id.loadingSpinner, 7);
        sViewsWithIds.put(R.id.consultByAccountButton, 8);
    }
    // Pending-change flags; non-zero means a rebind is pending
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;

    public SearchListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SearchListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here fixes which view each base field receives. A view of another type in
        // a slot fails its cast with ClassCastException during construction.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (ImageButton) bindings[8]
            , (ImageView) bindings[2]
            , (ListView) bindings[5]
            , (ProgressBar) bindings[3]
            , (RelativeLayout) bindings[6]
            , (SwipeRefreshLayout) bindings[4]
            , (MyEditText) bindings[7]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag after it has been placed in slot 0.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so that it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so clearing the flags is the whole rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value counts as pending. This method writes 2 and executeBindings
            // writes 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
