/*
 * Builds the action bar binding from an inflated view tree. The public constructor has
 * ViewDataBinding.mapBindings collect views into a 14-slot array, keyed by the id-to-slot table
 * filled in the static block. The private constructor hands slots 1 to 13 to the base class and
 * keeps slot 0 as the ScrollView root. The layout has no variables or expressions, so the dirty
 * flag only records whether a rebind was requested: invalidateAll sets it and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class ActionBarBindingImpl extends ActionBarBinding {

    /**
     * No included layouts are declared, so mapBindings has no include entries to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // View id -> index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots run from 1 to 13 and slot 0 is left for the root. The array length passed to
        // mapBindings must stay above the highest slot in this table.
        sViewsWithIds.put(R.id.rootLayout, 1);
        sViewsWithIds.put(R.id.leftIcon, 2);
        sViewsWithIds.put(R.id.buttonOne, 3);
        sViewsWithIds.put(R.id.topDivider, 4);
        sViewsWithIds.put(R.id.buttonTwo, 5);
        sViewsWithIds.put(R.id.topLayout, 6);
        sViewsWithIds.put(R.id.titleText, 7);
        sViewsWithIds.put(R.id.buttonThree, 8);
        sViewsWithIds.put(R.id.buttonTextContainer, 9);
        sViewsWithIds.put(R.id.buttonFour, 10);
        sViewsWithIds.put(R.id.buttonText, 11);
        sViewsWithIds.put(R.id.closeButton, 12);
        sViewsWithIds.put(R.id.bottomLayout, 13);
    }
    // Pending-change flags; non-zero means a rebind is pending
    private long mDirtyFlags = -1L;
    // views
    private final ScrollView rootLayout;

    public ActionBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 is the array length: one slot for the root plus the thirteen id slots. Adding an id
        // at slot 14 without raising this number would put it outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments reach the base class by position, so the order of this list, not the field names,
     * decides which view each base field holds. A cast throws ClassCastException if the view in
     * that slot has another type.
     */
    private ActionBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (Button) bindings[9]
            , (Button) bindings[13]
            , (Button) bindings[10]
            , (ImageButton) bindings[3]
            , (ImageView) bindings[8]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[6]
            , (MyTextView) bindings[7]
            , (MyTextView) bindings[11]
            , (View) bindings[12]
            , (View) bindings[5]
            );
        this.rootLayout = (ScrollView) bindings[0];
        // Drops whatever tag the root ScrollView carried once it has been placed in slot 0.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so that the binding can be retrieved from the view
        // later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind. Without this call,
        // hasPendingBindings would still return true from the -1 start value, but no rebind would
        // ever be requested.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind because there are no bound values. The lock pairs
        // with invalidateAll and hasPendingBindings so that a flag change made on another thread
        // is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value means pending. Trace: construction leaves -1, this call sets 2
            // and hasPendingBindings returns true; executeBindings then sets 0 and it returns
            // false.
            mDirtyFlags = 0x2L;
        }
        // Called after the lock is released, so rebind scheduling never happens while this
        // binding's monitor is held.
        requestRebind();
    }
}
