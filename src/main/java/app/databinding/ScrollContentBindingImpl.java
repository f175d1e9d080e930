/*
 * Concrete binding with a ScrollView root that holds a RelativeLayout. It maps fourteen slots and
 * hands twelve of them, nine MyTextViews, two plain Views and an ImageView, to the
 * SummaryDetailBinding constructor. Nothing is bound from data, so the methods below only manage a
 * dirty-flag long: invalidateAll sets it, hasPendingBindings tests it and executeBindings clears
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class ScrollContentBindingImpl extends SummaryDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 2 to 13 have id keys. Slot 0, the root, and slot 1, the RelativeLayout, are both
     * located by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131296706, 2);
        sViewsWithIds.put(2131297295, 3);
        sViewsWithIds.put(2131296786, 4);
        sViewsWithIds.put(2131296595, 5);
        sViewsWithIds.put(2131297447, 6);
        sViewsWithIds.put(2131297448, 7);
        sViewsWithIds.put(2131296345, 8);
        sViewsWithIds.put(2131296343, 9);
        sViewsWithIds.put(2131296344, 10);
        sViewsWithIds.put(2131297274, 11);
        sViewsWithIds.put(2131297275, 12);
        sViewsWithIds.put(2131297276, 13);
    }
    // views
    private final ScrollView mboundView0;
    private final RelativeLayout mboundView1;

    public ScrollContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Fourteen covers the root, the inner layout and the twelve id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ScrollContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not passed in order: slot 9 comes first, then 10, 8 and 5. Each cast position
        // must stay aligned with the superclass parameter it fills.
        super(bindingComponent, root, 0
            , (MyTextView) bindings[9]
            , (MyTextView) bindings[10]
            , (MyTextView) bindings[8]
            , (MyTextView) bindings[5]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (MyTextView) bindings[11]
            , (MyTextView) bindings[12]
            , (MyTextView) bindings[13]
            , (android.view.View) bindings[3]
            , (MyTextView) bindings[6]
            , (MyTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        // Both tag-located views have their tags cleared after mapping, which leaves the tags free
        // for other use.
        this.mboundView1.setTag(null);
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
