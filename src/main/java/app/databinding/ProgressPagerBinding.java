/*
 * Concrete binding for a pager layout with a progress bar. mapBindings fills four slots: slot 0 is
 * kept as the private root layout, and slots 1 to 3 go to the PagerBinding constructor.
 * invalidateAll sets the dirty-flag word, executeBindings clears it and hasPendingBindings tests
 * it, each under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public class ProgressPagerBinding extends PagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    public ProgressPagerBinding(@NonNull DataBindingComponent bindingComponent,
                                @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ProgressPagerBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // Slots are passed as 2, 3, 1, so the LinearLayout at slot 2 comes first and the ViewPager
        // at slot 1 last. Each cast throws ClassCastException if a view of another type holds that
        // id.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                , (ProgressBar) bindings[3]
                , (ViewPager) bindings[1]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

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
        sViewsWithIds.put(2131297611, 1);
        sViewsWithIds.put(2131296901, 2);
        sViewsWithIds.put(2131297080, 3);
    }
}
