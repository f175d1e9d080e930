/*
 * Builds a ToolbarBinding for a layout whose root is the right LinearLayout. It also keeps a
 * private extra LinearLayout from slot 1. mapBindings returns seven slots, and sViewsWithIds lists
 * ids only for slots 2 to 6. The private constructor forwards six views by index, then stores and
 * untags the extra container. A dirty flag marks a pending rebind, and executeBindings only clears
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.rensatec.mobile.pt.R;

public class ToolbarContentBinding extends ToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only slots 2 to 6 are listed. Slot 0 holds the root, and slot 1, read below as
        // extraContainer, is not found through this id table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296862, 2);
        sViewsWithIds.put(2131296863, 3);
        sViewsWithIds.put(2131296859, 4);
        sViewsWithIds.put(2131296476, 5);
        sViewsWithIds.put(R.id.primary_transition_button, 6);
    }
    // views
    private final android.widget.LinearLayout extraContainer;

    public ToolbarContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 covers slots 0 to 6: the root, the extra container and five views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ToolbarContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // leftContainer takes slot 5, rightContainer slot 0 (the root), topDivider slot 4,
        // middleDivider slot 2, bottomDivider slot 3 and actionButton slot 6.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageButton) bindings[6]
            );
        // rightContainer is the root, so this clears the root's mapping tag.
        this.rightContainer.setTag(null);
        // extraContainer is not passed to the superclass; it is kept here privately and cast to
        // LinearLayout.
        this.extraContainer = (android.widget.LinearLayout) bindings[1];
        // Clears the extra container's tag once the view has been found.
        this.extraContainer.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty so that the first rebind is requested.
        invalidateAll();
    }
    /**
     * -1 first, then 2 after the constructor's invalidateAll; 0 means clean.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // Synchronized with the flag checks and the clear in the other two methods.
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending for any nonzero flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing to 0 is the whole rebind; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
