/*
 * Concrete WebPagerBinding for a layout with both a pager and a web view. mapBindings fills nine
 * slots: the two outer LinearLayouts at slots 0 and 1 stay private, and the other seven go to the
 * parent. invalidateAll sets the dirty flags and requests a rebind, executeBindings clears them
 * and hasPendingBindings tests them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class WebPagerLayoutBinding extends WebPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 2 to 8, while slots 0 and 1 come from tags. The title, icon and divider
     * ids are the ones ImageScrollBinding maps, but here the pager takes slot 5, pushing the icon
     * to 6 and the title to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout firstLayout;
    @NonNull
    private final LinearLayout secondLayout;

    public WebPagerLayoutBinding(@NonNull DataBindingComponent bindingComponent,
                           @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private WebPagerLayoutBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // Slot 5 fills the pager parameter and slot 8 the web view, so unlike ImageScrollBinding
        // neither is passed as a literal null.
        super(bindingComponent, root, 0
                , (MyTextView) bindings[7]
                , (ImageView) bindings[6]
                , (ViewPager) bindings[5]
                , (View) bindings[4]
                , (View) bindings[3]
                , (View) bindings[2]
                , (WebView) bindings[8]
        );

        this.firstLayout = (LinearLayout) bindings[0];
        // Both outer layouts must be found, since setTag on an empty slot throws
        // NullPointerException.
        this.firstLayout.setTag(null);

        this.secondLayout = (LinearLayout) bindings[1];
        this.secondLayout.setTag(null);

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
        // Slots 0 and 1 are absent here, as they come from tags; slot 8 is the only entry with no
        // counterpart in ImageScrollBinding's map.
        sViewsWithIds.put(2131297069, 2);
        sViewsWithIds.put(2131297068, 3);
        sViewsWithIds.put(2131297066, 4);
        sViewsWithIds.put(2131296377, 5);
        sViewsWithIds.put(2131296376, 6);
        sViewsWithIds.put(2131296314, 7);
        sViewsWithIds.put(2131297620, 8);
    }
}
