/*
 * Binds a date-filter form of sixteen views. mapBindings gathers them, and the private constructor
 * casts each slot to the widget type DatePanelBinding expects. It then clears the tags on the two
 * layouts that have no id entry and requests a rebind. Here dirtyFlags is given -1 in the
 * constructor body instead of at its declaration; invalidateAll then replaces it with 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class DateFormBinding extends DatePanelBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_INDEX;
    /**
     * Holds the default 0 until the constructor body sets -1 after the super call.
     */
    private long dirtyFlags;

    static {
        INCLUDES = null;
        // view id -> index in the bindings array
        VIEW_ID_INDEX = new SparseIntArray();
        // The table starts at slot 2; slots 0 and 1 have no id entry here.
        VIEW_ID_INDEX.put(2131297501, 2);
        VIEW_ID_INDEX.put(2131297391, 3);
        VIEW_ID_INDEX.put(2131296889, 4);
        VIEW_ID_INDEX.put(2131297502, 5);
        VIEW_ID_INDEX.put(2131296780, 6);
        VIEW_ID_INDEX.put(R.id.queryEditText, 7);
        VIEW_ID_INDEX.put(R.id.sinceWhenSpinner, 8);
        VIEW_ID_INDEX.put(2131296699, 9);
        VIEW_ID_INDEX.put(2131296701, 10);
        VIEW_ID_INDEX.put(2131296700, 11);
        VIEW_ID_INDEX.put(R.id.rowValueAndTypeContainer, 12);
        VIEW_ID_INDEX.put(R.id.valueInfoPanel, 13);
        VIEW_ID_INDEX.put(R.id.maxTransactionValuePanel, 14);
        VIEW_ID_INDEX.put(2131296389, 15);
    }

    public DateFormBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // Sixteen slots, 0 to 15: slot 0 is the root, and slot 1 is not in the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, INCLUDES, DateFormBinding.VIEW_ID_INDEX));
    }

    @Override
    protected void executeBindings() {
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

    private DateFormBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots follow DatePanelBinding's parameter order; for example slot 15 becomes titleView,
        // slot 7 nameField, slot 1 firstLayout and the root slot 0 secondLayout.
        super(bindingComponent, root, 0, (MyTextView)bindings[15], (LinearLayout)bindings[12], (LinearLayout)bindings[9], (MyDateText)bindings[11], (MyDateText)bindings[10], (MyEditText)bindings[7], (MyEditText)bindings[14], (MyEditText)bindings[13], (ImageButton)bindings[6], (LinearLayout)bindings[1], (LinearLayout)bindings[0], (LinearLayout)bindings[4], (Spinner)bindings[8], (ScrollView)bindings[3], (View)bindings[2], (MyTextView)bindings[5]);
        // Overrides the default 0. invalidateAll below sets 2 anyway, so hasPendingBindings stays
        // true until executeBindings runs.
        this.dirtyFlags = -1L;
        // firstLayout (slot 1) and secondLayout (slot 0) are the two slots without a table entry;
        // their tags are cleared once mapping has read them.
        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        this.setRootTag(root);
        // Called last, so the requested rebind sees every field assigned.
        this.invalidateAll();
    }
}
