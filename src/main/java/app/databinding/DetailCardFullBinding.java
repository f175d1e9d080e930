/*
 * Builds a DetailCardBinding from a layout rooted in a RelativeLayout. mapBindings collects the
 * root and eight views found by id into a nine-slot array, and the private constructor passes the
 * eight to the superclass in its parameter order. It keeps the root privately. A dirty flag tracks
 * whether a rebind is pending; executeBindings only resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class DetailCardFullBinding extends DetailCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight ids fill slots 1 to 8; slot 0 holds the RelativeLayout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297375, 1);
        sViewsWithIds.put(2131296384, 2);
        sViewsWithIds.put(2131297003, 3);
        sViewsWithIds.put(2131296980, 4);
        sViewsWithIds.put(2131296639, 5);
        sViewsWithIds.put(2131296803, 6);
        sViewsWithIds.put(2131297095, 7);
        sViewsWithIds.put(2131296915, 8);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;

    public DetailCardFullBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 is the root plus the eight views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DetailCardFullBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields as follows: iconView 1, titleView 2, statusView 3, valueView 4,
        // divider 5, container 6, inputField 7 and labelView 8. Each cast throws
        // ClassCastException if the view in that slot has another type.
        super(bindingComponent, root, 0
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[8]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[4]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[3]
            , (com.rensatec.mobile.pt.widget.components.MyEditText) bindings[7]
            , (android.widget.ImageView) bindings[1]
            );
        // The root is kept only here, typed as RelativeLayout, and is not exposed to callers.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's mapping tag before setRootTag ties the root to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Forces a pending state so the first rebind is scheduled.
        invalidateAll();
    }
    /**
     * Starts at -1, then becomes 2 through invalidateAll in the constructor; 0 means clean.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // Guarded by this, together with the reads and clears in the other two methods.
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any nonzero flag value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to views; resetting to 0 makes hasPendingBindings false again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
