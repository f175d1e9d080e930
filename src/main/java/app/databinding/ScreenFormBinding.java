/*
 * Binds a form screen without data variables to AmountFormBinding. mapBindings fills 25 slots from
 * the root, and the private constructor casts slots 1 to 24 into the superclass. It keeps slot 0
 * as its own root LinearLayout, clears binding tags and registers on the root. Afterwards only
 * mDirtyFlags changes: invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

public class ScreenFormBinding extends AmountFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 24 come from this table. For example, R.id.txtDate maps to 17 and
     * R.id.transf_agendamento_date to 18, which the constructor casts to MyTextView and
     * MyDateText. Slots 1 to 3, the three OperativePanelLayout views, have no entry here.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    /**
     * Starts non-zero so the binding stays pending until it is first executed.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296759, 4);
        sViewsWithIds.put(2131296456, 5);
        sViewsWithIds.put(2131296710, 6);
        sViewsWithIds.put(2131297065, 7);
        sViewsWithIds.put(2131296546, 8);
        sViewsWithIds.put(2131296529, 9);
        sViewsWithIds.put(2131297578, 10);
        sViewsWithIds.put(2131296458, 11);
        sViewsWithIds.put(2131297485, 12);
        sViewsWithIds.put(2131297120, 13);
        sViewsWithIds.put(2131297206, 14);
        sViewsWithIds.put(R.id.pagamento_dias_vencimento_field, 15);
        sViewsWithIds.put(2131297205, 16);
        sViewsWithIds.put(R.id.txtDate, 17);
        sViewsWithIds.put(R.id.transf_agendamento_date, 18);
        sViewsWithIds.put(2131296559, 19);
        sViewsWithIds.put(2131296711, 20);
        sViewsWithIds.put(2131296950, 21);
        sViewsWithIds.put(2131297106, 22);
        sViewsWithIds.put(R.id.amountInput, 23);
        sViewsWithIds.put(2131296502, 24);
    }

    public ScreenFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 25 slots: index 0 for the root up to 24, the highest index in the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    /**
     * Only clears the flags; there are no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * Reports pending while mDirtyFlags is non-zero, reading it under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private ScreenFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot from 1 to 24 is passed once, in AmountFormBinding's parameter order. A cast
        // throws ClassCastException if the layout's view in that slot has another type.
        super(bindingComponent, root, 0,
                (View) bindings[5],
                (LinearLayout) bindings[11],
                (Button) bindings[24],
                (MyTextView) bindings[9],
                (LinearLayout) bindings[8],
                (MyEditText) bindings[19],
                (MyDateText) bindings[18],
                (MyTextView) bindings[17],
                (View) bindings[6],
                (LinearLayout) bindings[20],
                (View) bindings[4],
                (MyTextView) bindings[21],
                (AmountEditText) bindings[23],
                (OperativePanelLayout) bindings[1],
                (OperativePanelLayout) bindings[3],
                (OperativePanelLayout) bindings[2],
                (LinearLayout) bindings[7],
                (MySpinner) bindings[22],
                (MySpinner) bindings[13],
                (ImageButton) bindings[16],
                (LinearLayout) bindings[14],
                (MyEditText) bindings[15],
                (MyTextView) bindings[12],
                (MySpinner) bindings[10]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // firstPanel, secondPanel and thirdPanel are inherited fields. Like rootLayout, their
        // binding tags are cleared once the views are held.
        firstPanel.setTag(null);
        secondPanel.setTag(null);
        thirdPanel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
