/*
 * Binds a list layout of eight views. mapBindings fills the slots from the root and the id table,
 * and the private constructor casts them to ListBaseBinding's parameter types. It then clears the
 * root layout's tag and requests a first rebind. Nothing is bound, so dirtyFlags only marks a
 * pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class ListBinding extends ListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_INDEX;
    /**
     * -1 makes hasPendingBindings true until the first executeBindings clears it.
     */
    private long dirtyFlags = -1;

    static {
        INCLUDES = null;
        // view id -> index in the bindings array
        VIEW_ID_INDEX = new SparseIntArray();
        // Slots 1 to 7 come from here; slot 0 is always the root view.
        VIEW_ID_INDEX.put(2131296792, 1);
        VIEW_ID_INDEX.put(2131297565, 2);
        VIEW_ID_INDEX.put(2131297561, 3);
        VIEW_ID_INDEX.put(2131297563, 4);
        VIEW_ID_INDEX.put(2131297564, 5);
        VIEW_ID_INDEX.put(2131297562, 6);
        VIEW_ID_INDEX.put(2131297043, 7);
    }

    public ListBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // Eight slots cover indexes 0 to 7: the root plus the seven table entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, ListBinding.VIEW_ID_INDEX));
    }

    @Override
    protected void executeBindings() {
        // With no expressions, clearing the flag is the entire binding pass.
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    private ListBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Parameter order, not slot order: slot 7 becomes listView, slot 3 titleText, slot 6
        // subtitleText and slot 2 thirdText.
        super(bindingComponent, root, 0, (LinearLayout)bindings[0], (ImageView)bindings[1], (ListView)bindings[7], (MyTextView)bindings[3], (MyTextView)bindings[6], (MyTextView)bindings[4], (MyTextView)bindings[5], (MyTextView)bindings[2]);
        // Clears the root layout's plain tag that mapping read; setRootTag then records this
        // binding on root.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Called last, so the scheduled rebind sees every field set.
        this.invalidateAll();
    }
}
