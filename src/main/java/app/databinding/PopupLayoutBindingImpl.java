/*
 * Concrete binding that fills TextButtonsBinding's seven views from a layout whose root is a popup
 * layout view. The constructor gathers eight slots, casts them in the order the superclass
 * constructor expects, clears the root's tag and registers the binding on the root. There are no
 * variables, so executeBindings only clears the dirty flag that invalidateAll sets and
 * hasPendingBindings reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.BBVAPopupLayout;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class PopupLayoutBindingImpl extends TextButtonsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table: slots 1 to 7 come from view ids, and slot 0 is the root, found by its tag.
     * For instance, the third key fills slot 3, which is passed as labelOne.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131296904, 1);
        sViewsWithIds.put(2131296896, 2);
        sViewsWithIds.put(2131297251, 3);
        sViewsWithIds.put(2131297263, 4);
        sViewsWithIds.put(2131297252, 5);
        sViewsWithIds.put(2131297264, 6);
        sViewsWithIds.put(2131297104, 7);
    }
    // views
    private final BBVAPopupLayout mboundView0;

    public PopupLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PopupLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not passed in order. Slot 7 becomes actionButton, and slots 5 and 4 become
        // labelTwo and labelThree, so any change to the table needs matching changes to these
        // casts.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[7]
            , (MyTextView) bindings[3]
            , (MyTextView) bindings[5]
            , (MyTextView) bindings[4]
            , (MyTextView) bindings[6]
            );
        this.mboundView0 = (BBVAPopupLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because no expression depends on which part changed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, whichever bits are set.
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
