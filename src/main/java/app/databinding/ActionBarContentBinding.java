/*
 * Connects an action bar layout, rooted in a LinearLayout, to the four views declared in
 * ActionBarBinding3. The public constructor has mapBindings collect the root and four views found
 * by id into one array. The private constructor then hands those views to the superclass by array
 * index. A dirty-flag field records whether a rebind is pending, and executeBindings only clears
 * that flag without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ActionBarContentBinding extends ActionBarBinding3  {

    /**
     * Null because no other binding layouts are included in this one.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // four ids fill slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296936, 1);
        sViewsWithIds.put(2131296795, 2);
        sViewsWithIds.put(2131296573, 3);
        sViewsWithIds.put(2131296338, 4);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public ActionBarContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // An array size of 5 covers the root in slot 0 plus the four views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActionBarContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked. Arguments follow the
        // superclass parameter order rather than slot order, so actionButton receives slot 4,
        // titleView slot 3, iconView slot 2 and container slot 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (com.rensatec.mobile.pt.widget.components.MyTextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that the root view carried for mapping, now that the view has been found.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so hasPendingBindings reports true until the first
        // executeBindings runs.
        invalidateAll();
    }
    /**
     * The initializer runs after the superclass constructor returns and sets every bit;
     * invalidateAll in the constructor then replaces this with 2. Zero means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // Synchronized on this so that a flag update from one thread cannot interleave with a
        // check or clear from another.
        synchronized(this) {
            mDirtyFlags = 2;
        }
        // Asks ViewDataBinding to schedule a rebind, which ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1 and the 2 set by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the only effect, so afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
