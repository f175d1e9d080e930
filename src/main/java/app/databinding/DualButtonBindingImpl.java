/*
 * Creates the dual-button binding from inflated views. mapBindings fills a 6-slot array using the
 * id table; slots 1 to 5 reach the base class by position and slot 0 is kept as the LinearLayout
 * root. Dirty tracking is a single flag, set by invalidateAll before it schedules a rebind and
 * cleared by executeBindings, since the layout binds no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class DualButtonBindingImpl extends DualButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // View id -> index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots run from 1 to 5. The length 6 passed to mapBindings covers these plus root slot 0.
        sViewsWithIds.put(R.id.linearBgColor, 1);
        sViewsWithIds.put(R.id.relativeDialog, 2);
        sViewsWithIds.put(R.id.backgroundColor, 3);
        sViewsWithIds.put(R.id.attAttribute, 4);
        sViewsWithIds.put(R.id.confirmButtonsBackgroundColor, 5);
    }
    // Pending-change flags; non-zero means a rebind is pending
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public DualButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // An id mapped to slot 6 would also require raising this length to 7 to keep the array in
        // range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DualButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base fields are matched by argument position, so the slot order 5, 3, 2, 4, 1 decides
        // which view each field holds.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (Button) bindings[3]
            , (MyTextView) bindings[2]
            , (MyTextView) bindings[4]
            , (ImageView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // The lock orders this clear against the write in invalidateAll. An invalidation that
        // lands first is cleared here; one that lands after leaves the flag at 2 with a rebind
        // scheduled.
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
