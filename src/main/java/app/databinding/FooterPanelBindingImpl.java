/*
 * Builds the footer panel binding. mapBindings fills a 9-slot array: slots 2 to 8 are found
 * through the id table, while slots 0 and 1 have no id entry. The private constructor passes all
 * nine slots to the base class by position. No separate root field is kept, because the views in
 * slots 0 and 1 are exposed through base fields. A single dirty flag tracks whether a rebind was
 * requested, since the layout binds no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class FooterPanelBindingImpl extends FooterPanelBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // View id -> index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots start at 2 because 0 and 1 have no id entry, so mapBindings can fill those two
        // only from the views' binding tags.
        sViewsWithIds.put(R.id.firstCell, 2);
        sViewsWithIds.put(R.id.secondCell, 3);
        sViewsWithIds.put(R.id.thirdCell, 4);
        sViewsWithIds.put(R.id.footerText, 5);
        sViewsWithIds.put(R.id.labelText, 6);
        sViewsWithIds.put(R.id.footerLayout, 7);
        sViewsWithIds.put(R.id.fourthCell, 8);
    }
    // Pending-change flags; non-zero means a rebind is pending
    private long mDirtyFlags = -1L;

    public FooterPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 covers slots 0 through 8; the highest id slot is 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FooterPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every slot from 0 to 8 is used exactly once. Position in this list decides the base
        // field, so slot 0 goes to secondCell and slot 1 goes to fourthCell.
        super(bindingComponent, root, 0
            , (Button) bindings[7]
            , (Button) bindings[8]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[1]
            , (MyTextView) bindings[5]
            , (LinearLayout) bindings[4]
            , (MyTextView) bindings[6]
            );
        // These are the two views held in slots 0 and 1, the ones not found by id. Their tags are
        // cleared once mapping has placed them.
        this.secondCell.setTag(null);
        this.fourthCell.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with 2 and requests the first rebind.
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
