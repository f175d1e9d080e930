/*
 * Builds the list screen binding from an inflated tree. mapBindings fills a 13-slot array: slots 2
 * to 12 come through the id table, and slots 0 and 1 have no id entries. Slot 0 goes to the base
 * class as scrollContainer along with the eleven id slots, while slot 1 is kept here as
 * bodyContainer. invalidateAll, executeBindings and hasPendingBindings share one dirty flag under
 * the object's lock, since no variables are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.CustomListView;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class ListScreenBindingImpl extends ListScreenBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // View id -> index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 0 and 1 are absent from this table, so mapBindings can fill them only from binding
        // tags. The ids item_list and itemList are separate entries with separate slots.
        sViewsWithIds.put(R.id.topSeparator, 2);
        sViewsWithIds.put(R.id.backButton, 3);
        sViewsWithIds.put(R.id.footerDivider, 4);
        sViewsWithIds.put(R.id.itemList, 5);
        sViewsWithIds.put(R.id.searchButon, 6);
        sViewsWithIds.put(R.id.refreshButton, 7);
        sViewsWithIds.put(R.id.createButton, 8);
        sViewsWithIds.put(R.id.linkText, 9);
        sViewsWithIds.put(R.id.item_list, 10);
        sViewsWithIds.put(R.id.searchText, 11);
        sViewsWithIds.put(R.id.subtitleText, 12);
    }
    // Pending-change flags; non-zero means a rebind is pending
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout bodyContainer;

    public ListScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 covers slots 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ListScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives twelve views by position. Slot 1 is the only slot not passed; it
        // is held locally instead.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (View) bindings[5]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[9]
            , (CustomListView) bindings[10]
            , (ScrollView) bindings[0]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[7]
            , (View) bindings[2]
            , (MyTextView) bindings[12]
            , (View) bindings[4]
            );
        // Both views placed without an id entry have their tags cleared after mapping.
        this.scrollContainer.setTag(null);
        this.bodyContainer = (LinearLayout) bindings[1];
        this.bodyContainer.setTag(null);
        setRootTag(root);
        // Sets the flags to 2 and schedules the first rebind.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that executeBindings and invalidateAll use to write
        // it.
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
