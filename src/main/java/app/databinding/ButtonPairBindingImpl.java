/*
 * Builds the button-pair binding from an inflated view tree. mapBindings fills a 5-slot array from
 * the id table below; slots 1 to 4 go to the base class by position and slot 0 becomes the
 * LinearLayout root. With no variables bound, executeBindings only clears the dirty flag that
 * invalidateAll sets before scheduling a rebind.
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

public class ButtonPairBindingImpl extends ButtonPairBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // View id -> index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is reserved for the root. The highest slot here is 4, which the length 5 given to
        // mapBindings must exceed.
        sViewsWithIds.put(R.id.linearBgColor, 1);
        sViewsWithIds.put(R.id.backgroundColor, 2);
        sViewsWithIds.put(R.id.lastNameAttribute, 3);
        sViewsWithIds.put(R.id.confirmButtonsBackgroundColor, 4);
    }
    // Pending-change flags; non-zero means a rebind is pending
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public ButtonPairBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 4, 2, 3 and 1 go to the base class by position, so their order decides which view each
     * field holds. A view of the wrong type in a slot fails its cast with ClassCastException.
     */
    private ButtonPairBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (Button) bindings[2]
            , (MyTextView) bindings[3]
            , (ImageView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with 2 and schedules the first rebind, so the binding
        // starts out pending.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until executeBindings has run once after the most recent
        // invalidateAll.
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
