/*
 * Concrete binding for SwitchBinding with a ScrollView root. It maps eight slots, passes seven of
 * them to the superclass and registers itself on the root. There are no variables, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear one dirty-flag
 * long.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class SwitchBindingImpl extends SwitchBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 7 each have one id key, and the root in slot 0 is found by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131297377, 1);
        sViewsWithIds.put(2131297272, 2);
        sViewsWithIds.put(2131297405, 3);
        sViewsWithIds.put(2131296906, 4);
        sViewsWithIds.put(2131296373, 5);
        sViewsWithIds.put(2131297401, 6);
        sViewsWithIds.put(2131296907, 7);
    }
    // views
    private final ScrollView mboundView0;

    public SwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: slot 5 becomes titleText, slots 4 and 7 the two containers, slots 2 and 1
        // labelOne and labelTwo, and slots 6 and 3 switchOne and switchTwo. The order of keys
        // above is not the order of the fields.
        super(bindingComponent, root, 0
            , (MyTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (MyTextView) bindings[2]
            , (MyTextView) bindings[1]
            , (android.widget.Switch) bindings[6]
            , (android.widget.Switch) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Called both from the constructor and by clients. A later call resets the flag to
                // the same value and schedules another rebind.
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
