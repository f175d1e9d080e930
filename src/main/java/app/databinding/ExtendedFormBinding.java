/*
 * Binds a large form layout that has no data variables. The public constructor has mapBindings
 * walk the view tree into 68 slots. The private constructor casts each slot to its view type,
 * passes it to OperativeFormBinding2, clears binding tags and registers itself on the root.
 * mDirtyFlags is the only state: invalidateAll sets it and asks for a rebind, executeBindings
 * clears it, and hasPendingBindings reports it. Because nothing is bound to data, a rebind changes
 * no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MySwitch;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.OperativeLayout;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

public class ExtendedFormBinding extends OperativeFormBinding2 {

    /**
     * Null means no included layout gets a child binding of its own.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view's id to its slot index in the bindings array. Slots 8 to 67 come from this
     * table, while slots 0 to 7 have no entry, so mapBindings can fill them only from views
     * carrying binding tags. For example, the view with id R.id.type_switch lands in slot 28,
     * which the private constructor casts to Switch.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with every bit set, so the binding reports pending work before its first
     * executeBindings. Any non-zero value means pending.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296764, 8);
        sViewsWithIds.put(2131296757, 9);
        sViewsWithIds.put(2131296749, 10);
        sViewsWithIds.put(2131296762, 11);
        sViewsWithIds.put(2131296763, 12);
        sViewsWithIds.put(2131296756, 13);
        sViewsWithIds.put(2131296751, 14);
        sViewsWithIds.put(2131297543, 15);
        sViewsWithIds.put(2131297044, 16);
        sViewsWithIds.put(2131297387, 17);
        sViewsWithIds.put(2131297546, 18);
        sViewsWithIds.put(2131297547, 19);
        sViewsWithIds.put(2131297544, 20);
        sViewsWithIds.put(2131297545, 21);
        sViewsWithIds.put(2131297385, 22);
        sViewsWithIds.put(2131297581, 23);
        sViewsWithIds.put(2131297580, 24);
        sViewsWithIds.put(2131297382, 25);
        sViewsWithIds.put(2131297540, 26);
        sViewsWithIds.put(2131296604, 27);
        sViewsWithIds.put(R.id.type_switch, 28);
        sViewsWithIds.put(2131297152, 29);
        sViewsWithIds.put(2131297336, 30);
        sViewsWithIds.put(2131297148, 31);
        sViewsWithIds.put(2131297131, 32);
        sViewsWithIds.put(2131297406, 33);
        sViewsWithIds.put(2131297337, 34);
        sViewsWithIds.put(2131297141, 35);
        sViewsWithIds.put(2131297140, 36);
        sViewsWithIds.put(2131297126, 37);
        sViewsWithIds.put(R.id.transfer_reference_edittext, 38);
        sViewsWithIds.put(2131297139, 39);
        sViewsWithIds.put(2131297138, 40);
        sViewsWithIds.put(2131297577, 41);
        sViewsWithIds.put(R.id.bank_account_spinner, 42);
        sViewsWithIds.put(2131296611, 43);
        sViewsWithIds.put(2131296609, 44);
        sViewsWithIds.put(2131296610, 45);
        sViewsWithIds.put(R.id.bank_account, 46);
        sViewsWithIds.put(R.id.transfer_recipient_edittext, 47);
        sViewsWithIds.put(R.id.transfer_service_spinner, 48);
        sViewsWithIds.put(2131297006, 49);
        sViewsWithIds.put(R.id.transfer_balance, 50);
        sViewsWithIds.put(2131297541, 51);
        sViewsWithIds.put(2131296602, 52);
        sViewsWithIds.put(R.id.urgent_transfer_switch, 53);
        sViewsWithIds.put(2131296601, 54);
        sViewsWithIds.put(2131296600, 55);
        sViewsWithIds.put(2131297542, 56);
        sViewsWithIds.put(2131297384, 57);
        sViewsWithIds.put(R.id.amountInput, 58);
        sViewsWithIds.put(2131297383, 59);
        sViewsWithIds.put(2131296958, 60);
        sViewsWithIds.put(2131296957, 61);
        sViewsWithIds.put(2131296606, 62);
        sViewsWithIds.put(R.id.transfer_account_name, 63);
        sViewsWithIds.put(R.id.transfer_nib_edittext, 64);
        sViewsWithIds.put(2131297500, 65);
        sViewsWithIds.put(2131297588, 66);
        sViewsWithIds.put(2131296504, 67);
    }

    public ExtendedFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 68 is the slot count, covering indices 0 to 67. The highest, 67, is the Button passed
        // first to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }

    /**
     * With no variables or expressions to evaluate, a rebind only clears the flags. The lock is
     * the same one invalidateAll and hasPendingBindings take, so reads and writes of the flags
     * from different threads see each other.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * Returns true while mDirtyFlags is non-zero, which holds right after construction and after
     * invalidateAll, until executeBindings runs. No child bindings are consulted, since none are
     * included.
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

    /**
     * Marks the binding pending under the lock; requestRebind then schedules executeBindings,
     * which clears the mark again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Each of the 68 slots is passed to OperativeFormBinding2 exactly once, in that class's
     * parameter order rather than slot order; the root LinearLayout in slot 0 goes in as the
     * twelfth argument. A slot holding a view of another type throws ClassCastException at its
     * cast, and a slot mapBindings could not fill arrives as null.
     */
    private ExtendedFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (Button) bindings[67],
                (MyEditText) bindings[64],
                (MyEditText) bindings[63],
                (MyTextView) bindings[55],
                (LinearLayout) bindings[54],
                (MyTextView) bindings[52],
                (MyTextView) bindings[27],
                (LinearLayout) bindings[62],
                (MyEditText) bindings[44],
                (ImageButton) bindings[45],
                (LinearLayout) bindings[43],
                (LinearLayout) bindings[0],
                (View) bindings[10],
                (View) bindings[14],
                (View) bindings[13],
                (View) bindings[9],
                (View) bindings[11],
                (View) bindings[12],
                (View) bindings[8],
                (AmountEditText) bindings[58],
                (MySpinner) bindings[61],
                (MyTextView) bindings[60],
                (MyEditText) bindings[49],
                (OperativePanelLayout) bindings[7],
                (OperativePanelLayout) bindings[1],
                (OperativePanelLayout) bindings[6],
                (OperativePanelLayout) bindings[4],
                (OperativePanelLayout) bindings[3],
                (OperativePanelLayout) bindings[2],
                (OperativeLayout) bindings[16],
                (MyEditText) bindings[38],
                (LinearLayout) bindings[37],
                (ImageView) bindings[32],
                (MyTextView) bindings[40],
                (ImageButton) bindings[39],
                (MySpinner) bindings[36],
                (LinearLayout) bindings[35],
                (MyTextView) bindings[46],
                (MyTextView) bindings[50],
                (MyTextView) bindings[31],
                (LinearLayout) bindings[29],
                (ImageView) bindings[30],
                (LinearLayout) bindings[34],
                (LinearLayout) bindings[25],
                (LinearLayout) bindings[59],
                (LinearLayout) bindings[57],
                (LinearLayout) bindings[22],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[17],
                (MyEditText) bindings[47],
                (MySpinner) bindings[48],
                (MySwitch) bindings[53],
                (Switch) bindings[28],
                (Switch) bindings[33],
                (MyTextView) bindings[65],
                (LinearLayout) bindings[26],
                (LinearLayout) bindings[51],
                (MyTextView) bindings[56],
                (ScrollView) bindings[15],
                (MyTextView) bindings[20],
                (MyTextView) bindings[21],
                (MyTextView) bindings[18],
                (MyTextView) bindings[19],
                (MySpinner) bindings[42],
                (MyTextView) bindings[41],
                (MySpinner) bindings[24],
                (MyTextView) bindings[23],
                (View) bindings[66]);
        // Clears the tags on eight inherited views. Slots 0 to 7 are the ones placed by binding
        // tags rather than ids. Each of these fields must be non-null once the superclass call
        // returns, since setTag is called on it directly.
        fourthRow.setTag(null);
        firstPanel.setTag(null);
        secondPanel.setTag(null);
        thirdPanel.setTag(null);
        fourthPanel.setTag(null);
        fifthPanel.setTag(null);
        sixthPanel.setTag(null);
        sectionRow5.setTag(null);
        // Stores this binding on the root view so it can be found from the root later, for example
        // through DataBindingUtil.getBinding.
        setRootTag(root);
        // Marks everything pending and schedules the first rebind, which here only clears
        // mDirtyFlags.
        invalidateAll();
    }
}
