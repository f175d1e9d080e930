/*
 * Binds a 15-slot layout to AbstractOperativeBinding, whose constructor order fixes each slot's
 * field: slot 14 becomes buttonPrimary, slot 13 spinnerField and slot 12 labelField, for example.
 * Rebind state follows one dirtyFlags word: set by invalidateAll, read by hasPendingBindings and
 * cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class OperativeSpinnerBinding extends AbstractOperativeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids mapped to their binding slots
        sViewsWithIds = new SparseIntArray();
        // Several keys are shared with OperativeFormBinding4 but land in different slots; the key
        // mapped to slot 3 here is slot 6 there, so slot numbers cannot be copied between the two
        // classes.
        sViewsWithIds.put(2131296760, 3);
        sViewsWithIds.put(2131296756, 4);
        sViewsWithIds.put(2131297044, 5);
        sViewsWithIds.put(2131296551, 6);
        sViewsWithIds.put(2131297060, 7);
        sViewsWithIds.put(2131296939, 8);
        sViewsWithIds.put(2131296952, 9);
        sViewsWithIds.put(2131296940, 10);
        sViewsWithIds.put(2131296943, 11);
        sViewsWithIds.put(2131297485, 12);
        sViewsWithIds.put(2131297120, 13);
        sViewsWithIds.put(2131296501, 14);
    }
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public OperativeSpinnerBinding(DataBindingComponent bindingComponent, View root) {
        // 15 slots cover indices 0 to 14: 0 is the root, 1 and 2 the panels, 3 to 14 the id-keyed
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private OperativeSpinnerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            , (com.rensatec.mobile.pt.widget.components.MyEditText) bindings[8]
            , (com.rensatec.mobile.pt.widget.components.MyEditText) bindings[10]
            , (com.rensatec.mobile.pt.widget.components.MyEditText) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (com.rensatec.mobile.pt.widget.components.OperativePanelLayout) bindings[2]
            , (com.rensatec.mobile.pt.widget.components.OperativePanelLayout) bindings[1]
            , (com.rensatec.mobile.pt.widget.components.OperativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (com.rensatec.mobile.pt.widget.components.MySpinner) bindings[13]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[12]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // panelFirst was built from slot 2 and panelSecond from slot 1, the two slots with no id
        // key; both have their tags cleared like the root.
        this.panelFirst.setTag(null);
        this.panelSecond.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            this.dirtyFlags = 0;
        }
    }
}
