/*
 * Binds a 32-slot layout to OperativeFormBinding3: mapBindings fills the slots, the private
 * constructor casts each slot to its view type and passes them on, and the root plus the five
 * panel views have their tags cleared before the binding is attached to the root. Rebind state is
 * one dirtyFlags word: invalidateAll sets it and requests a rebind, hasPendingBindings reports it
 * while nonzero, and executeBindings resets it to zero without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class OperativeFormBinding4 extends OperativeFormBinding3  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids mapped to their binding slots
        sViewsWithIds = new SparseIntArray();
        // The table keys slots 6 to 31 only; slot 0 holds the root and slots 1 to 5 are the
        // OperativePanelLayout views, which mapBindings locates through their view tags, which is
        // why those tags are cleared below.
        sViewsWithIds.put(2131296760, 6);
        sViewsWithIds.put(2131296753, 7);
        sViewsWithIds.put(2131296761, 8);
        sViewsWithIds.put(2131296754, 9);
        sViewsWithIds.put(2131296756, 10);
        sViewsWithIds.put(2131297044, 11);
        sViewsWithIds.put(2131296551, 12);
        sViewsWithIds.put(2131297060, 13);
        sViewsWithIds.put(2131296939, 14);
        sViewsWithIds.put(2131297005, 15);
        sViewsWithIds.put(2131296941, 16);
        sViewsWithIds.put(2131296961, 17);
        sViewsWithIds.put(2131296925, 18);
        sViewsWithIds.put(2131296675, 19);
        sViewsWithIds.put(2131296674, 20);
        sViewsWithIds.put(2131296412, 21);
        sViewsWithIds.put(2131297094, 22);
        sViewsWithIds.put(2131297093, 23);
        sViewsWithIds.put(2131296413, 24);
        sViewsWithIds.put(2131296784, 25);
        sViewsWithIds.put(2131296783, 26);
        sViewsWithIds.put(2131296411, 27);
        sViewsWithIds.put(2131296952, 28);
        sViewsWithIds.put(2131296455, 29);
        sViewsWithIds.put(2131296410, 30);
        sViewsWithIds.put(2131296501, 31);
    }
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public OperativeFormBinding4(DataBindingComponent bindingComponent, View root) {
        // 32 must exceed the largest slot, 31; a key mapped to slot 32 would index past the array
        // and fail at construction.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private OperativeFormBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order: slots 30, 21, 27 and
        // 24 are cast to Button, for example, and the five panel slots arrive as 5, 4, 2, 3, 1; a
        // cast that disagrees with the view actually in a slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[24]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.Button) bindings[31]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (com.rensatec.mobile.pt.widget.components.MyDateText) bindings[18]
            , (com.rensatec.mobile.pt.widget.components.MyEditText) bindings[14]
            , (com.rensatec.mobile.pt.widget.components.MyEditText) bindings[16]
            , (android.widget.LinearLayout) bindings[28]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[17]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[15]
            , (com.rensatec.mobile.pt.widget.components.OperativePanelLayout) bindings[5]
            , (com.rensatec.mobile.pt.widget.components.OperativePanelLayout) bindings[4]
            , (com.rensatec.mobile.pt.widget.components.OperativePanelLayout) bindings[2]
            , (com.rensatec.mobile.pt.widget.components.OperativePanelLayout) bindings[3]
            , (com.rensatec.mobile.pt.widget.components.OperativePanelLayout) bindings[1]
            , (com.rensatec.mobile.pt.widget.components.OperativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The panel tags are cleared like rootLayout's once the views are stored, and setRootTag
        // then attaches this binding to root.
        this.panelOne.setTag(null);
        this.panelTwo.setTag(null);
        this.panelThree.setTag(null);
        this.panelFour.setTag(null);
        this.panelFive.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind request sees every field already stored.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than adds to the flags, so the -1L start value never survives
                // construction.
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
            // Resetting to zero is all a rebind does here, so hasPendingBindings turns false until
            // invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
}
