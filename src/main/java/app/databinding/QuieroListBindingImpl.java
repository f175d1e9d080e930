/*
 * Concrete binding whose root is a FrameLayout. The constructor maps six slots and passes a
 * RelativeLayout, a Button, a ListView, a QuieroView and a SwipeRefreshLayout to the
 * RelativeRefreshBinding constructor, then clears the root tag and registers itself on the root.
 * Pending state is one dirty-flag long with no expressions behind it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import com.rensatec.mobile.pt.R;

public class QuieroListBindingImpl extends RelativeRefreshBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids, given either as R constants or as plain ints, and values are slots in the
     * bindings array. The swipe_container id fills slot 1, which is passed last as the
     * SwipeRefreshLayout. The full_list id fills slot 2, which is passed as the ListView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.rensatec.mobile.pt.R.id.swipe_container, 1);
        sViewsWithIds.put(R.id.full_list, 2);
        sViewsWithIds.put(2131296513, 3);
        sViewsWithIds.put(2131296686, 4);
        sViewsWithIds.put(2131297176, 5);
    }
    // views
    private final FrameLayout mboundView0;

    public QuieroListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 plus five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private QuieroListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type in the layout. A mismatch fails here with a
        // ClassCastException when the binding is created.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.ListView) bindings[2]
            , (com.rensatec.mobile.pt.quiero.ui.QuieroView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind only after every field is set.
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
