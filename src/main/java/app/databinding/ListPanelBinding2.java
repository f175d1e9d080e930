/*
 * Binds a four-slot layout to ListPanelBinding: the private constructor casts slots 1, 3 and 2 to
 * a LinearLayout, a ListView and a MyTextView, stores slot 0 as rootLayout, clears its tag and
 * attaches the binding to root. A single dirtyFlags word records whether a rebind is pending, and
 * executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListPanelBinding2 extends ListPanelBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids mapped to their binding slots
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296476, 1);
        sViewsWithIds.put(2131296485, 2);
        sViewsWithIds.put(2131296484, 3);
    }
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public ListPanelBinding2(DataBindingComponent bindingComponent, View root) {
        // The count 4 covers slot 0 for the root plus the three keyed slots; a key pointing at
        // slot 4 or above would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListPanelBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ListView) bindings[3]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the -1L start value, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
