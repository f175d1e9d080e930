/*
 * Binds a summary form layout, exposing its rows, texts, button and dividers through
 * FormLayoutBinding. The constructor maps fifteen slots: ids fill slots 4 to 14, and slots 0 to 3
 * are found by binding tags. Slot 1 is kept here as mboundView1, not in a parent field. No data is
 * bound; a rebind only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class SummaryBinding extends FormLayoutBinding {
    private long mDirtyFlags;
    /**
     * The tagged LinearLayout from slot 1; it is kept so its tag can be cleared.
     */
    private final LinearLayout mboundView1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so this only ends the pending state.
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
            // Flag value 2 requests a full rebind; requestRebind schedules it.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    static {
        // Ids fill slots 4 to 14; slots 0 to 3 are left for tagged views.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131297456, 4);
        sViewsWithIds.put(2131297072, 5);
        sViewsWithIds.put(2131297073, 6);
        sViewsWithIds.put(2131296905, 7);
        sViewsWithIds.put(2131296510, 8);
        sViewsWithIds.put(2131296511, 9);
        sViewsWithIds.put(2131297081, 10);
        sViewsWithIds.put(2131296512, 11);
        sViewsWithIds.put(2131297079, 12);
        sViewsWithIds.put(2131297378, 13);
        sViewsWithIds.put(2131296504, 14);
    }

    public SummaryBinding(DataBindingComponent bindingComponent, View view) {
        // Fifteen slots cover the four tagged views and the eleven id entries.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    private SummaryBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0 goes to headerContainer, 2 to bodyContainer and 3 to buttonContainer, all found
        // by tag. The dividers come from slots 7, 5 and 6 and the separator from slot 4. A wrong
        // view class throws ClassCastException.
        super(bindingComponent, view, 0, (Button) bindings[14], (LinearLayout) bindings[0], (LinearLayout) bindings[8], (MyTextView) bindings[9], (MyTextView) bindings[11], (LinearLayout) bindings[2], (LinearLayout) bindings[3], (View) bindings[7], (View) bindings[5], (View) bindings[6], (MyTextView) bindings[12], (LinearLayout) bindings[10], (MyTextView) bindings[13], (View) bindings[4]);
        this.mDirtyFlags = -1L;
        // These three, plus mboundView1 below, are the tagged slots 0 to 3, so their tags are
        // cleared once mapped.
        this.headerContainer.setTag(null);
        this.bodyContainer.setTag(null);
        this.buttonContainer.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.mboundView1 = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        // Queues the first rebind, which only clears the flags.
        invalidateAll();
    }
}
