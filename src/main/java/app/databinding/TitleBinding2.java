/*
 * Binds a title header of four views. mapBindings fills the slots, and the private constructor
 * passes them to HeaderBinding2. It then clears the content layout's tag and requests a rebind.
 * dirtyFlags only marks whether that rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class TitleBinding2 extends HeaderBinding2 {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_INDEX;
    /**
     * -1 keeps hasPendingBindings true until executeBindings sets 0.
     */
    private long dirtyFlags = -1;

    static {
        INCLUDES = null;
        // view id -> index in the bindings array
        VIEW_ID_INDEX = new SparseIntArray();
        // These ids also appear in ActionBarBinding2, at slots 2 to 4 there and slots 1 to 3 here,
        // because slot numbers are local to each layout's table.
        VIEW_ID_INDEX.put(2131297351, 1);
        VIEW_ID_INDEX.put(2131297352, 2);
        VIEW_ID_INDEX.put(2131297343, 3);
    }

    public TitleBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // Four slots: root slot 0 plus three table entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, TitleBinding2.VIEW_ID_INDEX));
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only resets the flag.
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    private TitleBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 3 becomes rootView, root slot 0 contentLayout, slot 1 titleText and slot 2
        // subtitleText.
        super(bindingComponent, root, 0, (View)bindings[3], (LinearLayout)bindings[0], (TextView)bindings[1], (TextView)bindings[2]);
        // contentLayout is the root slot 0, so this clears the root's plain tag before setRootTag
        // records the binding.
        this.contentLayout.setTag(null);
        this.setRootTag(root);
        // Called last, so the requested rebind sees every field set.
        this.invalidateAll();
    }
}
