/*
 * Concrete binding for ActionBinding. The constructor collects the layout's views into an array,
 * casts each slot to its field type and registers the binding on the root view. There are no
 * variables or expressions, so all binding work comes down to one dirty-flag long. invalidateAll
 * sets a bit and schedules a rebind, hasPendingBindings reports any set bit, and executeBindings
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.BBVAPopupLayout;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class ActionBindingImpl extends ActionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array. Slot 0 is not listed, so the root is found
     * by its tag. For example, the view with the second key lands in slot 2 and becomes
     * leftContainer.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131296904, 1);
        sViewsWithIds.put(2131296896, 2);
        sViewsWithIds.put(2131296934, 3);
        sViewsWithIds.put(2131297104, 4);
    }
    // views
    private final BBVAPopupLayout mboundView0;

    public ActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of 5 sizes the array for the root plus four id-mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (MyTextView) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (BBVAPopupLayout) bindings[0];
        // Clearing the tag removes the marker used to find the root, which leaves the tag free for
        // other use.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so that the first scheduled rebind sees every field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    protected void executeBindings(){
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
