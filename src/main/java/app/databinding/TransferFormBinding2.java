package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

/**
 * Binding for a layout with a LinearLayout root. The other views go to AmountFormBinding2 through
 * the private constructor, taken by index from the bindings array.
 */
public class TransferFormBinding2 extends AmountFormBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's final invalidateAll call overwrites it with 2.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    // Layout view ids and their index in the bindings array
    static {
        sViewsWithIds.put(2131296759, 3);
        sViewsWithIds.put(2131296710, 4);
        sViewsWithIds.put(2131297065, 5);
        sViewsWithIds.put(2131296546, 6);
        sViewsWithIds.put(2131297578, 7);
        sViewsWithIds.put(2131296711, 8);
        sViewsWithIds.put(2131296950, 9);
        sViewsWithIds.put(R.id.amountInput, 10);
        sViewsWithIds.put(2131296502, 11);
    }

    public TransferFormBinding2(DataBindingComponent bindingComponent, View view) {
        // 12 is one more than the highest index read from the array (11). Keep it in step with the
        // table above and the casts below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset to 0, so hasPendingBindings returns false until invalidateAll marks the binding again.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1 and the 2 written by
            // invalidateAll.
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the instance lock before requestRebind runs, so hasPendingBindings already returns true by then.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    private TransferFormBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments are positional: the panels are indices 1 and 2, and the Button is 11. A cast
        // fails with ClassCastException at construction if the layout holds a different view type.
        super(bindingComponent, view, 0, (Button) bindings[11], (LinearLayout) bindings[6], (View) bindings[4],
              (LinearLayout) bindings[8], (View) bindings[3], (MyTextView) bindings[9], (AmountEditText) bindings[10],
              (OperativePanelLayout) bindings[1], (OperativePanelLayout) bindings[2], (LinearLayout) bindings[5],
              (MySpinner) bindings[7]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // Indices 0, 1 and 2 have no entry in sViewsWithIds, and these are exactly the views whose
        // tags are cleared here.
        firstPanel.setTag(null);
        secondPanel.setTag(null);
        setRootTag(view);
        // Runs last, after every field is assigned.
        invalidateAll();
    }
}
