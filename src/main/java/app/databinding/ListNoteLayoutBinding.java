/*
 * Builds a ListNoteBinding from an inflated view tree. Two view ids map to slots 1 and 2,
 * mapBindings fills a three-slot array, and the private constructor casts slot 1 to the ListView
 * and slot 2 to the text view. The only state is dirtyFlags: executeBindings clears it to 0, and
 * invalidateAll sets it to 2 before it requests a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class ListNoteLayoutBinding extends ListNoteBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's final invalidateAll call overwrites it with 2.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    // Layout view ids and their index in the bindings array
    static {
        sViewsWithIds.put(2131296612, 1);
        // The text view is looked up by its named resource id; the list view's entry above uses a
        // numeric literal.
        sViewsWithIds.put(R.id.message, 2);
    }

    public ListNoteLayoutBinding(DataBindingComponent bindingComponent, View view) {
        // Three slots: the root LinearLayout at 0 plus the two table entries.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so a rebind only marks the binding clean.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the instance lock before requestRebind runs.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    private ListNoteLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ListView) bindings[1], (MyTextView) bindings[2]);
        rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to the root view.
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
