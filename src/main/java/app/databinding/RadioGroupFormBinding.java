/*
 * Concrete binding for the radio form layout. mapBindings fills 27 slots: slot 0 becomes the
 * private root LinearLayout, and slots 1 to 26 are each passed once to the RadioFormBinding
 * constructor, in that class's parameter order rather than slot order. invalidateAll sets the
 * dirty flags, executeBindings clears them and hasPendingBindings reads them, all under the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class RadioGroupFormBinding extends RadioFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds 26 entries for slots 1 to 26; slot 0 has none and is filled from the root's tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    public RadioGroupFormBinding(@NonNull DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        // The 27 slots cover indexes 0 to 26, so any map entry at 27 or above would fall outside
        // the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private RadioGroupFormBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // Trace for one argument: the id mapped to 13 below puts its view in bindings[13], which
        // goes in third as firstRadioButton. bindings[10] becomes firstRadioGroup, and the scroll
        // view at slot 1 goes in eighteenth.
        super(bindingComponent, root, 0
                , (MyTextView) bindings[3]
                , (MyTextView) bindings[4]
                , (RadioButton) bindings[13]
                , (RadioGroup) bindings[10]
                , (RadioButton) bindings[11]
                , (RadioButton) bindings[12]
                , (RadioGroup) bindings[7]
                , (RadioButton) bindings[9]
                , (RadioButton) bindings[8]
                , (Button) bindings[26]
                , (MyTextView) bindings[5]
                , (LinearLayout) bindings[2]
                , (RadioGroup) bindings[18]
                , (RadioGroup) bindings[14]
                , (RadioButton) bindings[17]
                , (RadioButton) bindings[15]
                , (RadioButton) bindings[16]
                , (ScrollView) bindings[1]
                , (MyTextView) bindings[6]
                , (RadioGroup) bindings[23]
                , (RadioButton) bindings[24]
                , (RadioButton) bindings[25]
                , (RadioButton) bindings[22]
                , (RadioButton) bindings[19]
                , (RadioButton) bindings[21]
                , (RadioButton) bindings[20]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings matched for the root, after the cast has already required it
        // to be a LinearLayout.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // setRootTag links the root view to this binding, and invalidateAll then marks it dirty
        // and requests the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    static {
        // Keys are view ids and values are slot numbers; each slot from 1 to 26 appears exactly
        // once.
        sViewsWithIds.put(2131297266, 1);
        sViewsWithIds.put(2131296936, 2);
        sViewsWithIds.put(2131296386, 3);
        sViewsWithIds.put(2131296451, 4);
        sViewsWithIds.put(2131296927, 5);
        sViewsWithIds.put(2131297379, 6);
        sViewsWithIds.put(2131296536, 7);
        sViewsWithIds.put(2131296538, 8);
        sViewsWithIds.put(2131296537, 9);
        sViewsWithIds.put(2131296465, 10);
        sViewsWithIds.put(2131296466, 11);
        sViewsWithIds.put(2131296467, 12);
        sViewsWithIds.put(2131296464, 13);
        sViewsWithIds.put(2131297114, 14);
        sViewsWithIds.put(2131297116, 15);
        sViewsWithIds.put(2131297117, 16);
        sViewsWithIds.put(2131297115, 17);
        sViewsWithIds.put(2131297007, 18);
        sViewsWithIds.put(2131297453, 19);
        sViewsWithIds.put(2131297455, 20);
        sViewsWithIds.put(2131297454, 21);
        sViewsWithIds.put(2131297452, 22);
        sViewsWithIds.put(2131297449, 23);
        sViewsWithIds.put(2131297450, 24);
        sViewsWithIds.put(2131297451, 25);
        sViewsWithIds.put(2131296555, 26);
    }
}
