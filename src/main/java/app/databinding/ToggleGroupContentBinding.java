/*
 * Fills ToggleGroupBinding from a layout whose root is the right-hand LinearLayout. mapBindings
 * gathers eight views: the root in slot 0 and seven found through sViewsWithIds, some keyed by
 * R.id constants and some by literal ids. The private constructor forwards them by index.
 * mDirtyFlags tracks whether a rebind is pending, and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.rensatec.mobile.pt.R;

public class ToggleGroupContentBinding extends ToggleGroupBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven ids fill slots 1 to 7; R.id.fourth_toggle is entered at slot 4 and
        // R.id.third_toggle at slot 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296483, 1);
        sViewsWithIds.put(R.id.first_toggle, 2);
        sViewsWithIds.put(R.id.second_toggle, 3);
        sViewsWithIds.put(R.id.fourth_toggle, 4);
        sViewsWithIds.put(R.id.third_toggle, 5);
        sViewsWithIds.put(2131296482, 6);
        sViewsWithIds.put(2131296477, 7);
    }

    public ToggleGroupContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 is the root plus seven mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ToggleGroupContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // container takes slot 7, firstToggle slot 2, secondToggle slot 3, thirdToggle slot 5,
        // fourthToggle slot 4, fifthToggle slot 6, leftContainer slot 1 and rightContainer slot 0,
        // the root. Each index matches the slot that its R.id entry receives above.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (com.rensatec.mobile.pt.widget.components.MyToggle) bindings[2]
            , (com.rensatec.mobile.pt.widget.components.MyToggle) bindings[3]
            , (com.rensatec.mobile.pt.widget.components.MyToggle) bindings[5]
            , (com.rensatec.mobile.pt.widget.components.MyToggle) bindings[4]
            , (com.rensatec.mobile.pt.widget.components.MyToggle) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // rightContainer is the root, so this clears the root's mapping tag.
        this.rightContainer.setTag(null);
        setRootTag(root);
        // Requests a first rebind immediately after construction.
        invalidateAll();
    }
    /**
     * -1 until invalidateAll sets it to 2; 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // The lock on this orders flag writes against the checks and the clear.
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero, whether -1 or 2, means pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to 0 is all that a rebind does here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
