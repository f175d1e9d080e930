/*
 * Binds a layout whose root is a LinearLayout with a ListView, a container, an icon and two text
 * views, and exposes them through the ListViewBinding fields. The constructor runs mapBindings
 * into a six-slot array, using the id table for slots 1 to 5 and the root's tag for slot 0, then
 * casts the slots into the parent. executeBindings binds no values and only clears the dirty
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class ListContainerBinding extends ListViewBinding {
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // No bound expressions exist, so this only ends the pending state.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first rebind after construction or after invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Sets the full-rebind flag (2) before requestRebind schedules executeBindings.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    static {
        // Ids here give slots 1 to 5; one entry uses the symbolic R.id.ivUserImage and the rest
        // are raw ids.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131296918, 1);
        sViewsWithIds.put(2131296882, 2);
        sViewsWithIds.put(R.id.ivUserImage, 3);
        sViewsWithIds.put(2131296962, 4);
        sViewsWithIds.put(2131297553, 5);
    }

    public ListContainerBinding(DataBindingComponent bindingComponent, View view) {
        // Six slots: one for the tagged root plus the five id entries.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private ListContainerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot order is not field order: slot 3 is the icon, slot 2 the container, slot 1 the
        // list, slots 4 and 5 the two texts. A mismatched view class throws ClassCastException.
        super(bindingComponent, view, 0, (ImageView) bindings[3], (LinearLayout) bindings[2], (ListView) bindings[1], (MyTextView) bindings[4], (MyTextView) bindings[5]);
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        // Removes the binding tag from the root LinearLayout once it has been located.
        linearLayout.setTag(null);
        setRootTag(view);
        // Queues the first rebind, which only clears the flags set above.
        invalidateAll();
    }
}
