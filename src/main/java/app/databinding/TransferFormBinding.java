/*
 * Binds a large transfer form, with text views, edit and date fields, amount inputs, spinners,
 * toggles, a switch, image views, dividers and OperativePanelLayouts, exposing them through
 * BaseDetailBinding. The constructor maps fifty-three slots: the id table fills slots 4 to 52,
 * slots 0 to 3 are found by binding tags, and each of the 53 slots is passed once to the parent.
 * No data is bound; executeBindings only clears the dirty flags, so this class only maps the views
 * and tracks the pending-rebind state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.MyToggle;
import com.rensatec.mobile.pt.widget.components.OperativeLayout;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

public class TransferFormBinding extends BaseDetailBinding {
    /**
     * Pending-rebind bits, read and written only inside synchronized (this).
     */
    private long mDirtyFlags;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // With no bound values, a rebind only marks the work as done.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again after each
        // invalidateAll until the next rebind.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Flag value 2 is the full-rebind flag; requestRebind then schedules executeBindings,
            // which clears it.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    static {
        // Maps view ids to slots 4 to 52 for mapBindings, some through symbolic R.id names and the
        // rest as raw ids. Slots 0 to 3 have no entry and are found by binding tags. A later put
        // with a key already present replaces the earlier slot for that key.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131296759, 4);
        sViewsWithIds.put(2131296758, 5);
        sViewsWithIds.put(2131296748, 6);
        sViewsWithIds.put(2131297146, 7);
        sViewsWithIds.put(2131297044, 8);
        sViewsWithIds.put(2131297065, 9);
        sViewsWithIds.put(2131296546, 10);
        sViewsWithIds.put(2131296529, 11);
        sViewsWithIds.put(R.id.transaction_sspayment_nature_spinner, 12);
        sViewsWithIds.put(2131297065, 13);
        sViewsWithIds.put(2131297491, 14);
        sViewsWithIds.put(2131297494, 15);
        sViewsWithIds.put(2131297492, 16);
        sViewsWithIds.put(2131297493, 17);
        sViewsWithIds.put(2131296822, 18);
        sViewsWithIds.put(2131297064, 19);
        sViewsWithIds.put(2131296599, 20);
        sViewsWithIds.put(2131297400, 21);
        sViewsWithIds.put(R.id.pagamento_reference_field, 22);
        sViewsWithIds.put(2131296682, 23);
        sViewsWithIds.put(2131297206, 24);
        sViewsWithIds.put(R.id.pagamento_dias_vencimento_field, 25);
        sViewsWithIds.put(2131297205, 26);
        sViewsWithIds.put(2131297208, 27);
        sViewsWithIds.put(2131297207, 28);
        sViewsWithIds.put(2131296982, 29);
        sViewsWithIds.put(R.id.transaction_account_origin_spinner, 30);
        sViewsWithIds.put(R.id.transaction_ss_number_field, 31);
        sViewsWithIds.put(2131297090, 32);
        sViewsWithIds.put(2131297089, 33);
        sViewsWithIds.put(2131297091, 34);
        sViewsWithIds.put(R.id.ercService_IBAN, 35);
        sViewsWithIds.put(2131297495, 36);
        sViewsWithIds.put(2131297496, 37);
        sViewsWithIds.put(2131297498, 38);
        sViewsWithIds.put(2131297499, 39);
        sViewsWithIds.put(2131297497, 40);
        sViewsWithIds.put(R.id.pagamento_entities_code_substitute, 41);
        sViewsWithIds.put(R.id.advanced_amount_field, 42);
        sViewsWithIds.put(2131296983, 43);
        sViewsWithIds.put(R.id.txtDate, 44);
        sViewsWithIds.put(R.id.transf_agendamento_date, 45);
        sViewsWithIds.put(2131296355, 46);
        sViewsWithIds.put(2131296546, 47);
        sViewsWithIds.put(R.id.amountInput, 48);
        sViewsWithIds.put(2131296358, 49);
        sViewsWithIds.put(2131296357, 50);
        sViewsWithIds.put(2131296356, 51);
        sViewsWithIds.put(2131296504, 52);
    }

    public TransferFormBinding(DataBindingComponent bindingComponent, View view) {
        // The count 53 must exceed the highest slot in the table (52).
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 53, sIncludes, sViewsWithIds));
    }

    private TransferFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are passed far out of numeric order; for example, slot 46 comes first, slot 0 is
        // the eighteenth view argument and slot 12 the last. Many parameters share a type
        // (MyTextView, LinearLayout, MyToggle, MyEditText), so a swap compiles silently. A view of
        // the wrong class throws ClassCastException here.
        super(bindingComponent, view, 0, (LinearLayout) bindings[46], (MyTextView) bindings[51], (MyTextView) bindings[50], (MyTextView) bindings[49], (Button) bindings[52], (MyTextView) bindings[11], (LinearLayout) bindings[10], (LinearLayout) bindings[47], (MyDateText) bindings[45], (MyTextView) bindings[44], (MyTextView) bindings[20], (MyTextView) bindings[23], (MyEditText) bindings[22], (View) bindings[6], (View) bindings[5], (View) bindings[4], (ImageView) bindings[18], (LinearLayout) bindings[0], (AmountEditText) bindings[48], (MySpinner) bindings[30], (MyTextView) bindings[29], (MyTextView) bindings[43], (MyEditText) bindings[41], (MyEditText) bindings[31], (MyEditText) bindings[35], (OperativePanelLayout) bindings[1], (OperativePanelLayout) bindings[3], (OperativePanelLayout) bindings[2], (OperativeLayout) bindings[8], (LinearLayout) bindings[19], (LinearLayout) bindings[9], (LinearLayout) bindings[13], (MyTextView) bindings[33], (LinearLayout) bindings[32], (MyDateText) bindings[34], (ImageView) bindings[7], (ImageButton) bindings[26], (LinearLayout) bindings[24], (MyTextView) bindings[28], (MyTextView) bindings[27], (MyEditText) bindings[25], (AmountEditText) bindings[42], (Switch) bindings[21], (LinearLayout) bindings[14], (MyToggle) bindings[16], (MyToggle) bindings[17], (MyToggle) bindings[15], (MyTextView) bindings[36], (LinearLayout) bindings[37], (MyToggle) bindings[40], (MyToggle) bindings[38], (MyToggle) bindings[39], (MySpinner) bindings[12]);
        // All bits set, so the binding reads as pending until invalidateAll sets the full-rebind
        // flag.
        this.mDirtyFlags = -1L;
        // Slots 0 to 3 were found by binding tags, and these calls clear the tags from four views
        // held by the parent.
        this.linearLayoutR.setTag(null);
        this.panelLayoutZ.setTag(null);
        this.panelLayoutA0.setTag(null);
        this.panelLayoutB0.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the view later.
        setRootTag(view);
        // Queues the first rebind, which only clears the dirty flags.
        invalidateAll();
    }
}
