/*
 * Builds an ItemRowBinding for a row whose root view is the right-hand LinearLayout, so no
 * separate root field is kept. mapBindings places that root in slot 0 and six views found by id in
 * slots 1 to 6. The private constructor forwards them by index. A dirty flag marks pending
 * rebinds, and executeBindings only resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ItemRowDetailBinding extends ItemRowBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six ids fill slots 1 to 6; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297351, 1);
        sViewsWithIds.put(2131297345, 2);
        sViewsWithIds.put(2131297352, 3);
        sViewsWithIds.put(2131297353, 4);
        sViewsWithIds.put(2131297354, 5);
        sViewsWithIds.put(2131297343, 6);
    }

    public ItemRowDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 is the root plus six mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemRowDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // divider takes slot 6, leftContainer slot 2, rightContainer slot 0 (the root), titleView
        // slot 1, subtitleView slot 3, iconView slot 4 and valueView slot 5.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // rightContainer is the root, so this clears the root's mapping tag before setRootTag.
        this.rightContainer.setTag(null);
        setRootTag(root);
        // Ensures the first rebind is requested after construction.
        invalidateAll();
    }
    /**
     * Starts at -1; the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // Writes happen under the same lock as the pending check.
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero always counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets to 0; no view receives a value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
