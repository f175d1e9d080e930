/*
 * Concrete binding for WebViewBinding2 with nested LinearLayouts at slots 0 and 1, found by tag,
 * and three id-mapped views at slots 2 to 4 that are passed to the superclass. The dirty flag is
 * the only state: invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class WebViewBindingImpl extends WebViewBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The last key fills slot 4, which is passed first as titleText. Slot 3 becomes webView and
     * slot 2 becomes divider.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131296685, 2);
        sViewsWithIds.put(2131297456, 3);
        sViewsWithIds.put(2131296315, 4);
    }
    // views
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;

    public WebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: two tag-located layouts plus three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MyTextView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // The tags on both tag-located layouts are cleared after mapping.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Comes after every field is set, so the rebind it schedules sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings(){
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
