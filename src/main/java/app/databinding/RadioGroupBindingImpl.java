/*
 * Concrete binding for RadioGroupBinding2 with a LinearLayout root. It fills eleven slots, slot 0
 * through the root's tag and slots 1 to 10 through view ids, then casts them into the superclass
 * fields in its parameter order. There are no variables, so the dirty-flag long only records that
 * a rebind was requested, and executeBindings resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class RadioGroupBindingImpl extends RadioGroupBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each of slots 1 to 10 has exactly one id key. A view must carry its id in the layout to be
     * found; otherwise its slot, and the superclass field built from it, stays null.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131297606, 1);
        sViewsWithIds.put(2131297600, 2);
        sViewsWithIds.put(2131297598, 3);
        sViewsWithIds.put(2131297601, 4);
        sViewsWithIds.put(2131297605, 5);
        sViewsWithIds.put(2131297602, 6);
        sViewsWithIds.put(2131297603, 7);
        sViewsWithIds.put(2131297599, 8);
        sViewsWithIds.put(2131297604, 9);
        sViewsWithIds.put(2131297597, 10);
    }
    // views
    private final LinearLayout mboundView0;

    public RadioGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RadioGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace of the mapping: the last key maps to slot 10, which is passed first as button.
        // Slot 1 is passed last as messageText, and slots 6 and 7 become radioOne and radioTwo.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (MyTextView) bindings[3]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.RadioGroup) bindings[5]
            , (MyTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the root's marker tag once the tree has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites whatever bits were set. Only one flag is in use, so the value carries
                // no further detail.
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
