/*
 * Concrete binding for a settings form. mapBindings fills 17 slots, and all of them, including the
 * root ScrollView at slot 0, go to the FormLayoutBinding2 constructor, so this class keeps no view
 * fields of its own. invalidateAll sets the dirty flags and requests a rebind, executeBindings
 * clears them and hasPendingBindings tests them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class SettingsFormBinding extends FormLayoutBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Sixteen ids map to slots 1 to 16; slot 0 is left to the root's tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    public SettingsFormBinding(@NonNull DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private SettingsFormBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slots 14, 15 and 16 come
        // first, and the ScrollView at slot 0 is the twelfth. Every slot from 0 to 16 is used
        // exactly once.
        super(bindingComponent, root, 0
                , (MyTextView) bindings[14]
                , (MySpinner) bindings[15]
                , (Button) bindings[16]
                , (LinearLayout) bindings[1]
                , (MySpinner) bindings[3]
                , (MyTextView) bindings[2]
                , (MyTextView) bindings[4]
                , (MySpinner) bindings[7]
                , (MyTextView) bindings[6]
                , (MySpinner) bindings[11]
                , (MyTextView) bindings[10]
                , (ScrollView) bindings[0]
                , (MyEditText) bindings[5]
                , (MyEditText) bindings[9]
                , (MyTextView) bindings[8]
                , (MyEditText) bindings[13]
                , (MyTextView) bindings[12]
        );

        ((ScrollView) bindings[0]).setTag(null);
        
        // The root's matched tag has just been cleared through bindings[0], since no field holds
        // it; setRootTag then ties the root view to this binding.
        setRootTag(root);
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
        // Values run from 1 to 16 with no gaps or repeats, matching the 17-slot count minus the
        // tag-filled slot 0.
        sViewsWithIds.put(2131296883, 1);
        sViewsWithIds.put(2131297108, 2);
        sViewsWithIds.put(2131297107, 3);
        sViewsWithIds.put(2131297109, 4);
        sViewsWithIds.put(2131297442, 5);
        sViewsWithIds.put(2131297111, 6);
        sViewsWithIds.put(2131297110, 7);
        sViewsWithIds.put(2131297444, 8);
        sViewsWithIds.put(2131297443, 9);
        sViewsWithIds.put(2131297113, 10);
        sViewsWithIds.put(2131297112, 11);
        sViewsWithIds.put(2131297446, 12);
        sViewsWithIds.put(2131297445, 13);
        sViewsWithIds.put(2131296539, 14);
        sViewsWithIds.put(2131296540, 15);
        sViewsWithIds.put(2131296740, 16);
    }
}
