/*
 * Shows one SlideItem as a row. setItem stores the item, sets flag value 1 and requests a rebind;
 * invalidateAll sets value 2. executeBindings takes and clears the flags under the lock, reads the
 * item's title, icon resource and description, and passes them to helper methods that update the
 * icon and the two text views. All four views are found by binding tags, so no id table is used.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.onboarding.model.SlideItem;

import com.rensatec.mobile.pt.widget.components.MyTextView;

import app.ui.util.ColorDrawables;
import app.ui.util.ImageViews;
import app.ui.util.TextViewUtils;

public class ListItemImageBinding extends ListItemBinding {
    /**
     * Shared by setItem, invalidateAll and executeBindings; each touches it only inside
     * synchronized (this).
     */
    private long mDirtyFlags;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once into a local, so one rebind uses a single item even if setItem runs meanwhile.
        SlideItem slideItem = this.item;
        int iconRes;
        String description;
        String title;
        // bit 0: item changed, bit 1: full rebind
        if ((dirtyFlags & 3) == 0 || slideItem == null) {
            // With no item, the views still get icon value 0 and null texts whenever a flag is
            // set, which clears the row.
            iconRes = 0;
            description = null;
            title = null;
        } else {
            title = slideItem.getTitle();
            iconRes = slideItem.getIconRes();
            description = slideItem.getDescription();
        }
        // For example, after setItem the flags are 1, and 1 & 3 = 1, so the views update. After
        // invalidateAll they are 2, and 2 & 3 = 2, so they also update. Flags of 0 skip the
        // writes.
        if ((dirtyFlags & 3) != 0) {
            ImageViews.setDrawable(this.iconView, ColorDrawables.createColorDrawable(iconRes));
            TextViewUtils.setTextIfChanged(this.titleText, description);
            TextViewUtils.setTextIfChanged(this.subtitleText, title);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public ListItemImageBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots and a null id table: each view carries a binding tag numbered 0 to 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ListItemImageBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0 is the row container, 1 the icon, 3 and 2 the two texts, in that parameter order.
        super(bindingComponent, view, 0, (ImageView) bindings[1], (LinearLayout) bindings[0], (MyTextView) bindings[3], (MyTextView) bindings[2]);
        this.mDirtyFlags = -1L;
        // Removes each view's binding tag once mapBindings has found it.
        this.iconView.setTag(null);
        this.rowContainer.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // app.databinding.ListItemBinding
    public void setItem(SlideItem slideItem) {
        // Set before the flag, so the rebind that follows already sees the new item.
        this.item = slideItem;
        synchronized (this) {
            // OR keeps any pending full-rebind flag (2) instead of overwriting it.
            this.mDirtyFlags |= 1;
        }
        // Tells listeners that property id 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
