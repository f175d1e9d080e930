/*
 * Binding for a scrolling image layout that reuses the WebPagerBinding fields. mapBindings gathers
 * seven views, and the title, icon and three dividers go up to the parent. The pager and web view
 * are passed as null, so those two fields stay null for this layout. The root ScrollView and the
 * inner LinearLayout stay private here. invalidateAll sets the dirty flags and requests a rebind,
 * executeBindings clears them and hasPendingBindings reports whether they are nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class ImageScrollBinding extends WebPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds ids for slots 2 to 6 only; slots 0 and 1 have no id entry and are filled from the
     * views' tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final ScrollView scrollView;

    public ImageScrollBinding(@NonNull DataBindingComponent bindingComponent,
                              @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ImageScrollBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Argument order follows the WebPagerBinding constructor, whose third parameter is the
        // pager, so the first null is contentPager and the last null is webView.
        super(bindingComponent, root, 0
                , (MyTextView) bindings[6]
                , (ImageView) bindings[5]
                , null
                , (View) bindings[4]
                , (View) bindings[3]
                , (View) bindings[2]
                , null
        );

        this.scrollView = (ScrollView) bindings[0];
        // Both tag-filled slots must be present, since setTag on a null slot throws before
        // setRootTag runs.
        this.scrollView.setTag(null);

        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);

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
        sViewsWithIds.put(2131297069, 2);
        sViewsWithIds.put(2131297068, 3);
        sViewsWithIds.put(2131297066, 4);
        sViewsWithIds.put(2131296376, 5);
        sViewsWithIds.put(2131296314, 6);
    }
}
