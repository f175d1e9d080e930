/*
 * Concrete binding for SwipeRefreshBinding2 whose root is the SwipeRefreshLayout itself, so slot 0
 * fills refreshLayout rather than a private root field. Two nested LinearLayouts in slots 1 and 2
 * are found by tag and kept privately, and slots 3 to 6 come from view ids. The dirty-flag methods
 * only track a requested rebind, because no data is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public class SwipeRefreshBindingImpl extends SwipeRefreshBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys start at slot 3 because slots 0 to 2 are located by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131296750, 3);
        sViewsWithIds.put(2131296922, 4);
        sViewsWithIds.put(2131296589, 5);
        sViewsWithIds.put(2131297315, 6);
    }
    // views
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;

    public SwipeRefreshBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SwipeRefreshBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: the view with the third key lands in slot 5 and becomes firstDivider, while
        // slot 3 becomes secondDivider.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // The root's tag is cleared through the inherited field, because the root is
        // refreshLayout.
        this.refreshLayout.setTag(null);
        setRootTag(root);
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
