/*
 * Binds a scrollable form of twenty views. mapBindings fills the slots, and the private
 * constructor casts each one to the type FormBinding's constructor takes. It then clears the
 * scroll view's tag and requests a rebind. Nothing is bound, so dirtyFlags only marks a pending
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class ScrollFormBinding extends FormBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_INDEX;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        INCLUDES = null;
        // view id -> index in the bindings array
        VIEW_ID_INDEX = new SparseIntArray();
        // Slots 1 to 19 come from this table; slot 0 is the root ScrollView.
        VIEW_ID_INDEX.put(2131296883, 1);
        VIEW_ID_INDEX.put(2131296666, 2);
        VIEW_ID_INDEX.put(2131296669, 3);
        VIEW_ID_INDEX.put(2131296670, 4);
        VIEW_ID_INDEX.put(2131296668, 5);
        VIEW_ID_INDEX.put(2131296676, 6);
        VIEW_ID_INDEX.put(2131297214, 7);
        VIEW_ID_INDEX.put(2131297212, 8);
        VIEW_ID_INDEX.put(2131297211, 9);
        VIEW_ID_INDEX.put(2131296672, 10);
        VIEW_ID_INDEX.put(2131296673, 11);
        VIEW_ID_INDEX.put(2131296671, 12);
        VIEW_ID_INDEX.put(2131296677, 13);
        VIEW_ID_INDEX.put(2131297215, 14);
        VIEW_ID_INDEX.put(2131297216, 15);
        VIEW_ID_INDEX.put(2131297213, 16);
        VIEW_ID_INDEX.put(2131296539, 17);
        VIEW_ID_INDEX.put(2131296540, 18);
        VIEW_ID_INDEX.put(2131296740, 19);
    }

    public ScrollFormBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // Twenty slots, 0 to 19: the root plus nineteen table entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, INCLUDES, ScrollFormBinding.VIEW_ID_INDEX));
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag under the lock is the whole pass, since the form binds no values.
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

    private ScrollFormBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow FormBinding's parameter order, not slot order; for example slot 17 goes
        // first, slot 19 is the only Button, and the root slot 0 is the only ScrollView, passed
        // last.
        super(bindingComponent, root, 0, (MyTextView)bindings[17], (MySpinner)bindings[18], (MyTextView)bindings[2], (MyEditText)bindings[5], (MyTextView)bindings[3], (MyTextView)bindings[4], (MyEditText)bindings[12], (MyTextView)bindings[10], (MyTextView)bindings[11], (MyTextView)bindings[6], (MyTextView)bindings[13], (Button)bindings[19], (LinearLayout)bindings[1], (MyEditText)bindings[9], (MyTextView)bindings[8], (MyEditText)bindings[16], (LinearLayout)bindings[7], (LinearLayout)bindings[14], (MyTextView)bindings[15], (ScrollView)bindings[0]);
        // Clears the plain tag that mapping read on the scroll view; setRootTag then records this
        // binding on root.
        this.scrollView.setTag(null);
        this.setRootTag(root);
        // Runs after every view is stored, so the scheduled rebind sees complete fields.
        this.invalidateAll();
    }
}
