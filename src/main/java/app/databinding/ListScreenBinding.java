/*
 * Binds a screen layout whose root is a LinearLayout holding header, body and footer rows, a
 * RelativeLayout, an icon, three text views and the action ListView, exposed through the
 * ContainerBinding fields. The constructor maps ten slots, using the id table for slots 1 to 9 and
 * the root's tag for slot 0, and casts them into the parent. No data is bound; a rebind only
 * clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import com.rensatec.mobile.pt.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class ListScreenBinding extends ContainerBinding {
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so this just ends the pending state.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first rebind after construction or invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Flag value 2 requests a full rebind; requestRebind schedules executeBindings to
            // clear it.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    static {
        // Slots 1 to 9 come from ids; slot 0 is left for the root's binding tag.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131296902, 1);
        sViewsWithIds.put(2131296904, 2);
        sViewsWithIds.put(2131297230, 3);
        sViewsWithIds.put(R.id.ivUserImage, 4);
        sViewsWithIds.put(2131296967, 5);
        sViewsWithIds.put(2131296903, 6);
        sViewsWithIds.put(2131296962, 7);
        sViewsWithIds.put(2131296963, 8);
        // The action list, which ActionListFragment finds by R.id.action_list.
        sViewsWithIds.put(R.id.action_list, 9);
    }

    public ListScreenBinding(DataBindingComponent bindingComponent, View view) {
        // Ten slots: the tagged root plus nine id entries.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private ListScreenBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 4 is the icon, 1/6/2 the header, body and footer rows, 7/8/5 the title, subtitle
        // and value texts, 9 the list and 3 the RelativeLayout. A mismatched view class throws
        // ClassCastException here.
        super(bindingComponent, view, 0, (ImageView) bindings[4], (LinearLayout) bindings[1], (LinearLayout) bindings[6], (LinearLayout) bindings[2], (MyTextView) bindings[7], (MyTextView) bindings[8], (MyTextView) bindings[5], (ListView) bindings[9], (RelativeLayout) bindings[3]);
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        // Removes the root's binding tag once it has been mapped.
        linearLayout.setTag(null);
        setRootTag(view);
        // Queues the first rebind, which only clears the flags.
        invalidateAll();
    }
}
