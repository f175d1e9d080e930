/*
 * Builds a selection panel binding on AbstractDetailBinding from an inflated tree of scroll views,
 * radio groups, radio buttons, image views and text views. The static table assigns sixty view ids
 * to slots 1 to 60, and mapBindings collects the matching views into a 61-slot array. The private
 * constructor passes each of those sixty slots once to the base class by position and keeps slot 0
 * as the LinearLayout root. The layout binds no variables, so the only state is a dirty flag:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it and hasPendingBindings
 * reports it, all under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class SelectionPanelBindingImpl extends AbstractDetailBinding  {

    /**
     * Null means the layout declares no included bindings for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // View id -> index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Every slot from 1 to 60 is used exactly once. Slot 0 is left for the root, which is why
        // the table starts at 1.
        sViewsWithIds.put(R.id.attributesScrollView, 1);
        sViewsWithIds.put(R.id.firstIdentifierAttribute, 2);
        sViewsWithIds.put(R.id.identifiersListScrollView, 3);
        sViewsWithIds.put(R.id.secondIdentifierAttribute, 4);
        sViewsWithIds.put(R.id.firstEnabledCriteriaAttribute, 5);
        sViewsWithIds.put(R.id.firstEnabledCriteriaListScrollView, 6);
        sViewsWithIds.put(R.id.secondEnabledCriteriaAttribute, 7);
        sViewsWithIds.put(R.id.thirdEnabledCriteriaAttribute, 8);
        sViewsWithIds.put(R.id.fourthEnabledCriteriaAttribute, 9);
        sViewsWithIds.put(R.id.firstNameAttributeTitle, 10);
        sViewsWithIds.put(R.id.firstNameAttributeLayout, 11);
        sViewsWithIds.put(R.id.firstNameAttributeSelectAll, 12);
        sViewsWithIds.put(R.id.firstNameAttributeSelectAllTitle, 13);
        sViewsWithIds.put(R.id.firstNameAttributeDeselectLayout, 14);
        sViewsWithIds.put(R.id.firstNameAttributeSRG, 15);
        sViewsWithIds.put(R.id.firstNameAttributeBeginsWith, 16);
        sViewsWithIds.put(R.id.firstNameAttributeContains, 17);
        // The radio buttons carry the ids GdprConsentFragment2 checks them by.
        sViewsWithIds.put(R.id.radio_email_yes, 18);
        sViewsWithIds.put(R.id.radio_email_no, 19);
        sViewsWithIds.put(R.id.lastNameAttributeSelectAll, 20);
        sViewsWithIds.put(R.id.lastNameAttributeSelectAllTitle, 21);
        sViewsWithIds.put(R.id.lastNameAttributeDeselectLayout, 22);
        sViewsWithIds.put(R.id.radio_sms_yes, 23);
        sViewsWithIds.put(R.id.radio_sms_no, 24);
        sViewsWithIds.put(R.id.lastNameAttributeContains, 25);
        sViewsWithIds.put(R.id.secondEnabledCriteriaValue, 26);
        sViewsWithIds.put(R.id.companyNameEnabledCriteria, 27);
        sViewsWithIds.put(R.id.radio_telbanca_yes, 28);
        sViewsWithIds.put(R.id.radio_telbanca_no, 29);
        sViewsWithIds.put(R.id.companyNameAttributeDeselectLayout, 30);
        sViewsWithIds.put(R.id.companyNameAttributeSRG, 31);
        sViewsWithIds.put(R.id.companyNameAttributeBeginsWith, 32);
        // Slot numbers follow table order, not id names. A new view takes the next free slot, and
        // the array length given to mapBindings must grow with it.
        sViewsWithIds.put(R.id.postal_radio_yes, 33);
        sViewsWithIds.put(R.id.postal_radio_no, 34);
        sViewsWithIds.put(R.id.countryNameEnabledCriteria, 35);
        sViewsWithIds.put(R.id.countryListScrollView, 36);
        sViewsWithIds.put(R.id.countryNameDeselectLayout, 37);
        sViewsWithIds.put(R.id.countryNameSelectAll, 38);
        sViewsWithIds.put(R.id.countryNameSelectAllTitle, 39);
        sViewsWithIds.put(R.id.fourthEnabledCriteriaValue, 40);
        sViewsWithIds.put(R.id.radio_yes_6, 41);
        sViewsWithIds.put(R.id.radio_no_5, 42);
        sViewsWithIds.put(R.id.branchInvolvedAttributeSelectAll, 43);
        sViewsWithIds.put(R.id.branchInvolvedAttributeSelectAllTitle, 44);
        sViewsWithIds.put(R.id.operationDescriptionAttribute, 45);
        sViewsWithIds.put(R.id.creditOperationEnabledCriteria, 46);
        sViewsWithIds.put(R.id.creditOperationAttributeYes, 47);
        sViewsWithIds.put(R.id.creditOperationAttributeNo, 48);
        sViewsWithIds.put(R.id.fiscalCountryEnabledCriteria, 49);
        sViewsWithIds.put(R.id.fiscalCountryListScrollView, 50);
        sViewsWithIds.put(R.id.radio_yes_8, 51);
        sViewsWithIds.put(R.id.radio_no_7, 52);
        sViewsWithIds.put(R.id.fiscalCountryNameSelectAllTitle, 53);
        sViewsWithIds.put(R.id.firstEnabledCriteriaFirstBox, 54);
        sViewsWithIds.put(R.id.firstIdentifierAttributeMultiselect, 55);
        sViewsWithIds.put(R.id.firstIdentifierAttributeMultiselectLabel, 56);
        sViewsWithIds.put(R.id.secondIdentifierAttributeMultiselectLabel, 57);
        sViewsWithIds.put(R.id.firstEnabledCriteriaSpace, 58);
        sViewsWithIds.put(R.id.lastNameAttributeTitleOne, 59);
        sViewsWithIds.put(R.id.firstEnabledCriteriaSpaceTwo, 60);
    }
    // Pending-change flags; non-zero means a rebind is pending
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout rootLayout;

    public SelectionPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 61 is one root slot plus sixty id slots. An id mapped to 61 or higher would fall outside
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    private SelectionPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Sixty views go to AbstractDetailBinding purely by argument position, so the base
        // constructor's parameter order, not the ids, decides which field each view lands in. For
        // example, slot 3 is the first argument and is cast to FrameLayout, so the view registered
        // under identifiersListScrollView must be a FrameLayout or construction throws
        // ClassCastException. Radio groups travel with their buttons in groups of three: slot 17
        // is cast to RadioGroup and is followed by slots 19 and 18 as RadioButtons.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[47]
            , (LinearLayout) bindings[45]
            , (LinearLayout) bindings[43]
            , (LinearLayout) bindings[55]
            , (LinearLayout) bindings[53]
            , (LinearLayout) bindings[37]
            , (LinearLayout) bindings[35]
            , (Button) bindings[60]
            , (Button) bindings[59]
            , (MyTextView) bindings[30]
            , (RadioGroup) bindings[32]
            , (RadioButton) bindings[34]
            , (RadioButton) bindings[33]
            , (MyTextView) bindings[31]
            , (MyTextView) bindings[15]
            , (RadioGroup) bindings[17]
            , (RadioButton) bindings[19]
            , (RadioButton) bindings[18]
            , (MyTextView) bindings[16]
            , (ImageView) bindings[36]
            , (ImageView) bindings[38]
            , (ImageView) bindings[46]
            , (ImageView) bindings[56]
            , (ImageView) bindings[44]
            , (ImageView) bindings[54]
            , (RadioGroup) bindings[40]
            , (RadioButton) bindings[42]
            , (RadioButton) bindings[41]
            , (RadioGroup) bindings[50]
            , (RadioButton) bindings[52]
            , (RadioButton) bindings[51]
            , (RadioGroup) bindings[11]
            , (RadioButton) bindings[13]
            , (RadioButton) bindings[12]
            , (LinearLayout) bindings[14]
            , (ScrollView) bindings[1]
            , (MyTextView) bindings[20]
            , (RadioGroup) bindings[22]
            , (RadioButton) bindings[24]
            , (RadioButton) bindings[23]
            , (MyTextView) bindings[21]
            , (MyTextView) bindings[2]
            , (MyTextView) bindings[25]
            , (RadioGroup) bindings[27]
            , (RadioButton) bindings[29]
            , (RadioButton) bindings[28]
            , (MyTextView) bindings[26]
            , (MyTextView) bindings[10]
            , (MyTextView) bindings[39]
            , (MyTextView) bindings[48]
            , (MyTextView) bindings[49]
            , (MyTextView) bindings[5]
            , (MyTextView) bindings[6]
            , (MyTextView) bindings[7]
            , (MyTextView) bindings[8]
            , (MyTextView) bindings[9]
            , (MyTextView) bindings[57]
            , (MyTextView) bindings[58]
            , (MyTextView) bindings[4]
            );
        // Slot 0 is the root found by mapBindings, and the cast requires a LinearLayout there.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once it has been placed.
        this.rootLayout.setTag(null);
        // Records this binding on the root view so that it can be found from the view.
        setRootTag(root);
        // Moves the flags from -1 to 2 and requests the first rebind, so the binding stays pending
        // until executeBindings runs.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // Nothing is bound, so the rebind just resets the flags to 0 under the lock shared with
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts, including the -1 set when the field is initialised.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only zero versus non-zero is tested in this class; the value 2 itself is never
            // inspected.
            mDirtyFlags = 0x2L;
        }
        // Scheduling happens after the lock is released, so requestRebind never runs while this
        // binding's monitor is held.
        requestRebind();
    }
}
