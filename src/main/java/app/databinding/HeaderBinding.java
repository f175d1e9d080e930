/*
 * Binds a layout whose root is a LinearLayout holding a RecyclerView, an icon and several text
 * views, and exposes them through the RecyclerBinding fields. Construction runs mapBindings over
 * the view tree, which fills an eight-slot array from the id table and the root's binding tag,
 * then casts each slot into the parent constructor. No data is bound: executeBindings only clears
 * the dirty flags, so a rebind just ends the pending state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class HeaderBinding extends RecyclerBinding {
    /**
     * Pending-change bits; nonzero means a rebind is still due. It is read and written only inside
     * synchronized (this).
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // No view here takes a bound value, so a rebind only marks the pending work as done.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll until the next rebind runs.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the full-rebind flag. requestRebind then schedules executeBindings, which
            // resets it to 0.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    static {
        // Maps view ids to array slots for mapBindings. Slot 0 has no id entry and is found by the
        // root's binding tag instead.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131297278, 1);
        sViewsWithIds.put(2131296851, 2);
        sViewsWithIds.put(2131296523, 3);
        sViewsWithIds.put(2131296522, 4);
        sViewsWithIds.put(2131296524, 5);
        sViewsWithIds.put(2131297378, 6);
        sViewsWithIds.put(2131296525, 7);
    }

    public HeaderBinding(DataBindingComponent bindingComponent, View view) {
        // The count 8 must exceed the highest slot in the table (7); a slot at or above the count
        // would fall outside the array.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private HeaderBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each slot is cast to the parameter's type, so a layout view of another class throws
        // ClassCastException here.
        super(bindingComponent, view, 0, (MyTextView) bindings[4], (MyTextView) bindings[3], (MyTextView) bindings[5], (RecyclerView) bindings[7], (LinearLayout) bindings[2], (ImageView) bindings[1], (MyTextView) bindings[6]);
        // All bits set, so the binding reads as pending until invalidateAll replaces this with the
        // full-rebind flag.
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        // Clears the binding tag that mapBindings used to locate this view.
        linearLayout.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the view later.
        setRootTag(view);
        // Schedules the first rebind, which here only clears the dirty flags.
        invalidateAll();
    }
}
