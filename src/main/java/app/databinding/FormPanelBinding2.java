/*
 * Binds a form layout with no data variables to BaseFormBinding's fields. The public constructor
 * has mapBindings fill 32 slots. The private one casts them into the base fields, keeps slot 0 as
 * its own root LinearLayout, clears binding tags and registers on the root. Only mDirtyFlags
 * tracks pending work: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.OperativeLayout;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

public class FormPanelBinding2 extends BaseFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 31 come from these id entries. For example, R.id.amountInput maps to 29, which
     * becomes amountEditTextS, and R.id.cartaoForaLista maps to 18, which becomes switchE0. Slots
     * 0 to 5 have no entry and are filled from tagged views.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root LinearLayout from slot 0, kept here because BaseFormBinding has no field for it.
     */
    private final LinearLayout rootLayout;
    /**
     * -1 keeps the binding pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296757, 6);
        sViewsWithIds.put(2131296749, 7);
        sViewsWithIds.put(2131296762, 8);
        sViewsWithIds.put(2131296763, 9);
        sViewsWithIds.put(2131296756, 10);
        sViewsWithIds.put(2131297044, 11);
        sViewsWithIds.put(2131297385, 12);
        sViewsWithIds.put(2131296531, 13);
        sViewsWithIds.put(2131296530, 14);
        sViewsWithIds.put(2131296551, 15);
        sViewsWithIds.put(2131296457, 16);
        sViewsWithIds.put(2131296603, 17);
        sViewsWithIds.put(R.id.cartaoForaLista, 18);
        sViewsWithIds.put(2131296945, 19);
        sViewsWithIds.put(2131296944, 20);
        sViewsWithIds.put(R.id.categoriaCarregamento, 21);
        sViewsWithIds.put(2131297060, 22);
        sViewsWithIds.put(2131296462, 23);
        sViewsWithIds.put(R.id.cardNumber, 24);
        sViewsWithIds.put(R.id.directoRegistoText, 25);
        sViewsWithIds.put(2131297005, 26);
        sViewsWithIds.put(R.id.cardHolder, 27);
        sViewsWithIds.put(2131296952, 28);
        sViewsWithIds.put(R.id.amountInput, 29);
        sViewsWithIds.put(R.id.benefText, 30);
        sViewsWithIds.put(2131296502, 31);
    }

    public FormPanelBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 32 slots cover indices 0 to 31. Slot 31 is the highest in the id table and becomes
        // buttonF.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    /**
     * There is nothing to compute, so a rebind only clears the pending flags, under the same lock
     * the other methods take.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any non-zero value counts as pending for hasPendingBindings; requestRebind then schedules
     * executeBindings to clear it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private FormPanelBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow BaseFormBinding's parameter order, not slot order. Counting rootLayout,
        // every slot from 0 to 31 is used exactly once.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[16],
                (MySpinner) bindings[21],
                (ImageButton) bindings[25],
                (LinearLayout) bindings[23],
                (MyEditText) bindings[24],
                (Button) bindings[31],
                (MySpinner) bindings[14],
                (MyTextView) bindings[13],
                (LinearLayout) bindings[15],
                (MyEditText) bindings[30],
                (MyTextView) bindings[17],
                (View) bindings[7],
                (View) bindings[10],
                (View) bindings[6],
                (View) bindings[8],
                (View) bindings[9],
                (MyTextView) bindings[20],
                (LinearLayout) bindings[19],
                (AmountEditText) bindings[29],
                (LinearLayout) bindings[28],
                (MyEditText) bindings[27],
                (MyTextView) bindings[26],
                (OperativePanelLayout) bindings[5],
                (OperativePanelLayout) bindings[2],
                (OperativePanelLayout) bindings[3],
                (OperativePanelLayout) bindings[1],
                (OperativeLayout) bindings[11],
                (LinearLayout) bindings[22],
                (LinearLayout) bindings[12],
                (LinearLayout) bindings[4],
                (Switch) bindings[18]);
        rootLayout = (LinearLayout) bindings[0];
        // The six views cleared here are exactly slots 0 to 5, the ones placed by their binding
        // tags: rootLayout, panelLayoutW, panelLayoutX, panelLayoutY, panelLayoutZ and
        // linearLayoutD0.
        rootLayout.setTag(null);
        panelLayoutW.setTag(null);
        panelLayoutX.setTag(null);
        panelLayoutY.setTag(null);
        panelLayoutZ.setTag(null);
        linearLayoutD0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
