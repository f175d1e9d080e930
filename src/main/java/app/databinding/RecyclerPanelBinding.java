/*
 * Connects a ConstraintLayout-rooted layout to the three views that the RecyclerBaseBinding
 * constructor takes: a Button, a MyTextView and a RecyclerView. mapBindings finds the root in slot
 * 0 and three views by id in slots 1 to 3. The private constructor forwards those views and keeps
 * the root privately. A dirty flag records a pending rebind, and executeBindings resets it without
 * writing to views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class RecyclerPanelBinding extends RecyclerBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three ids fill slots 1 to 3; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297168, 1);
        sViewsWithIds.put(2131297165, 2);
        sViewsWithIds.put(2131296438, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RecyclerPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the root plus three mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RecyclerPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The Button comes from slot 3, the MyTextView from slot 2 and the RecyclerView from slot
        // 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The root is kept only here; a root that is not a ConstraintLayout makes this cast throw.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's mapping tag before setRootTag attaches this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts dirty, so the first rebind is requested.
        invalidateAll();
    }
    /**
     * -1 before the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a rebind is outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Setting 0 is the full rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
