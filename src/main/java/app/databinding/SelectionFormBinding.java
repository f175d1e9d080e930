/*
 * Fills AbstractSelectionBinding from a 58-slot view map: slot 0 is the root LinearLayout and
 * slots 1 to 57 are each found by a view-id key and handed to exactly one field of the parent.
 * Keys mix numeric values with R.id constants for the twelve yes and no radio buttons. After the
 * fields are stored, the root's tag is cleared, the binding is attached to the root and a first
 * rebind is requested; rebinding only resets dirtyFlags, so this class sets no view content.
 */
package app.databinding;

import com.rensatec.mobile.pt.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SelectionFormBinding extends AbstractSelectionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids mapped to their binding slots
        sViewsWithIds = new SparseIntArray();
        // Every slot from 1 to 57 appears once as a value; slot 0, the root, needs no key.
        sViewsWithIds.put(2131296793, 1);
        sViewsWithIds.put(2131297388, 2);
        sViewsWithIds.put(2131296263, 3);
        sViewsWithIds.put(2131296265, 4);
        sViewsWithIds.put(2131297464, 5);
        sViewsWithIds.put(2131297469, 6);
        sViewsWithIds.put(2131297470, 7);
        sViewsWithIds.put(2131297193, 8);
        sViewsWithIds.put(2131297197, 9);
        sViewsWithIds.put(2131297195, 10);
        sViewsWithIds.put(2131297199, 11);
        sViewsWithIds.put(2131296667, 12);
        sViewsWithIds.put(2131296665, 13);
        sViewsWithIds.put(2131296660, 14);
        // The radio buttons carry the ids GdprConsentFragment checks them by.
        sViewsWithIds.put(R.id.email_yes_btn, 15);
        // The email pair, slots 15 and 16, becomes optionFourth and optionThird, so the no button
        // is the earlier field.
        sViewsWithIds.put(R.id.email_no_btn, 16);
        sViewsWithIds.put(2131297325, 17);
        sViewsWithIds.put(2131297324, 18);
        sViewsWithIds.put(2131297319, 19);
        // Slots 20 and 21, the sms pair, go to optionTwelfth and optionEleventh respectively.
        sViewsWithIds.put(R.id.sms_yes_btn, 20);
        sViewsWithIds.put(R.id.sms_no_btn, 21);
        sViewsWithIds.put(2131297441, 22);
        sViewsWithIds.put(2131297440, 23);
        sViewsWithIds.put(2131297435, 24);
        // Slots 25 and 26, the tel pair, go to optionFourteenth and optionThirteenth.
        sViewsWithIds.put(R.id.tel_yes_btn, 25);
        sViewsWithIds.put(R.id.tel_no_btn, 26);
        sViewsWithIds.put(2131296560, 27);
        sViewsWithIds.put(2131296567, 28);
        sViewsWithIds.put(2131296562, 29);
        // Slots 30 and 31, the correio pair, go to optionSecond and optionFirst; the group holding
        // them, slot 29, becomes optionGroup.
        sViewsWithIds.put(R.id.correio_yes_btn, 30);
        sViewsWithIds.put(R.id.correio_no_btn, 31);
        sViewsWithIds.put(2131296407, 32);
        sViewsWithIds.put(2131296796, 33);
        sViewsWithIds.put(2131296405, 34);
        sViewsWithIds.put(2131296797, 35);
        sViewsWithIds.put(2131297471, 36);
        sViewsWithIds.put(2131297181, 37);
        // Slots 38 and 39 become optionSixth and optionFifth under groupEight, slot 37.
        sViewsWithIds.put(R.id.second_radio_yes, 38);
        sViewsWithIds.put(R.id.second_radio_no, 39);
        sViewsWithIds.put(2131296399, 40);
        sViewsWithIds.put(2131296800, 41);
        sViewsWithIds.put(2131296397, 42);
        sViewsWithIds.put(2131296798, 43);
        sViewsWithIds.put(2131296264, 44);
        sViewsWithIds.put(2131296266, 45);
        sViewsWithIds.put(2131297472, 46);
        sViewsWithIds.put(2131297468, 47);
        sViewsWithIds.put(2131297187, 48);
        // Slots 49 and 50 become optionEighth and optionSeventh under groupNine, slot 48.
        sViewsWithIds.put(R.id.third_radio_yes, 49);
        sViewsWithIds.put(R.id.third_radio_no, 50);
        sViewsWithIds.put(2131296403, 51);
        sViewsWithIds.put(2131296801, 52);
        sViewsWithIds.put(2131296401, 53);
        sViewsWithIds.put(2131296799, 54);
        sViewsWithIds.put(2131297473, 55);
        sViewsWithIds.put(2131296556, 56);
        sViewsWithIds.put(2131296448, 57);
    }
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public SelectionFormBinding(DataBindingComponent bindingComponent, View root) {
        // The count 58 must stay one above the largest slot value, 57, or the array is too short
        // for the key mapped to slot 57.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }
    private SelectionFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are declared, so ViewDataBinding tracks no observable values for this
        // binding; the casts run in parent field order, for example slot 3 as frameUpper and slot
        // 57 as buttonPrimary.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.Button) bindings[57]
            , (android.widget.Button) bindings[56]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[27]
            , (android.widget.RadioGroup) bindings[29]
            , (android.widget.RadioButton) bindings[31]
            , (android.widget.RadioButton) bindings[30]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[28]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[12]
            , (android.widget.RadioGroup) bindings[14]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[15]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.RadioGroup) bindings[37]
            , (android.widget.RadioButton) bindings[39]
            , (android.widget.RadioButton) bindings[38]
            , (android.widget.RadioGroup) bindings[48]
            , (android.widget.RadioButton) bindings[50]
            , (android.widget.RadioButton) bindings[49]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[17]
            , (android.widget.RadioGroup) bindings[19]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[20]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[18]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[2]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[22]
            , (android.widget.RadioGroup) bindings[24]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioButton) bindings[25]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[23]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[5]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[47]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[6]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[7]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[36]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[46]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[55]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared because it is the single slot not reached through
        // sViewsWithIds.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after setRootTag so the first rebind is requested with the binding already
        // attached to its root.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flag that hasPendingBindings checks; any nonzero value counts as
                // pending.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This class sets no view content during a rebind; clearing the flags is its only
            // effect, after which hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }
}
