/*
 * Concrete binding for RecyclerViewBinding whose layout nests an included layout that has its own
 * binding. The constructor maps eight slots, keeps the ScrollView root and an inner LinearLayout,
 * takes the included binding from slot 2 and registers it as a contained binding. Each lifecycle
 * method then also covers the child: invalidateAll invalidates it, hasPendingBindings asks it, and
 * executeBindings runs its bindings after clearing this binding's own flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

public class RecyclerViewBindingImpl extends RecyclerViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight entries match the slot count given to mapBindings.
        sIncludes =  new ViewDataBinding.IncludedLayouts(8);
        String[] array_included_account = { "dialog_proxylookup_choose_account",};
        int[] array_included_accountLayoutId = { 2131492925,};
        // Declares that the view in slot 1 contains one include whose binding goes to slot 2. The
        // string names that included layout, and the int array gives its layout resource id.
        sIncludes.setIncludes(1, array_included_account, new int[] { 2 },
                array_included_accountLayoutId);
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 7 come from view ids. Slots 0 and 1 come from tags, and slot 2 comes from the
        // include table.
        sViewsWithIds.put(2131297151, 3);
        sViewsWithIds.put(2131297143, 4);
        sViewsWithIds.put(2131297150, 5);
        sViewsWithIds.put(2131297144, 6);
        sViewsWithIds.put(2131297349, 7);
    }
    // views
    private final ScrollView mboundView0;
    private final LinearLayout mboundView1;
    private final ButtonGroupBinding includedAccountBinding;

    public RecyclerViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RecyclerViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The included layout's binding is already built in slot 2, so it is cast here rather than
        // constructed.
        this.includedAccountBinding = (ButtonGroupBinding) bindings[2];
        // Registering the child makes this binding its container, so rebind requests made by the
        // child are handled through this binding.
        setContainedBinding(includedAccountBinding);
        setRootTag(root);
        // Must come after includedAccountBinding is assigned, because invalidateAll dereferences
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        includedAccountBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty child counts as pending even when this binding's own flags are clear.
        if (includedAccountBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings(){
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs after the flag reset so that the child's bindings execute in the same pass as the
        // parent's.
        executeBindingsOn(includedAccountBinding);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
