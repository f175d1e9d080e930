/*
 * Fills FormFieldsBinding from a layout rooted in a LinearLayout that it keeps as a private field.
 * mapBindings collects the root in slot 0 and four views found by id in slots 1 to 4. The private
 * constructor passes those four to the superclass by index. mDirtyFlags tracks a pending rebind;
 * executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FormFieldsContentBinding extends FormFieldsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four ids fill slots 1 to 4, leaving slot 0 for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296803, 1);
        sViewsWithIds.put(2131297015, 2);
        sViewsWithIds.put(2131297095, 3);
        sViewsWithIds.put(2131296915, 4);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public FormFieldsContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 is the root plus four mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FormFieldsContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // container takes slot 1, titleView slot 4, firstInput slot 2 and secondInput slot 3, in
        // the superclass parameter order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[4]
            , (com.rensatec.mobile.pt.widget.components.MyEditText) bindings[2]
            , (com.rensatec.mobile.pt.widget.components.MyEditText) bindings[3]
            );
        // The root stays private and typed as LinearLayout; a root of another type makes this cast
        // throw.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the root's mapping tag, which is no longer needed once the view is found.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts the binding in the dirty state, so a rebind is requested immediately.
        invalidateAll();
    }
    /**
     * -1 until the constructor's invalidateAll sets 2; 0 means no rebind is due.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // Shares the lock on this with hasPendingBindings and executeBindings.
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
        // Clearing to 0 is the full effect; no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
