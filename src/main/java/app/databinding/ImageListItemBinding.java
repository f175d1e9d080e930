/*
 * Concrete binding for the image-and-list layout. The public constructor has mapBindings gather
 * the views into a four-slot array, and the private one passes slots 1 to 3 to ImageListBinding
 * and keeps slot 0 as the root layout. A dirty-flag word guarded by the instance lock is set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class ImageListItemBinding extends ImageListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 has no entry, so mapBindings
     * fills it from the root view's tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1L with all bits set, and the constructor replaces it with 0x2L through
     * invalidateAll; any nonzero value counts as pending.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    public ImageListItemBinding(@NonNull DataBindingComponent bindingComponent,
                                @NonNull View root) {
        // The count 4 must exceed the highest slot in sViewsWithIds, which is 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ImageListItemBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // Slots go up out of id order: the image comes from slot 1, the list from slot 3 and the
        // text from slot 2.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ListView) bindings[3]
                , (MyTextView) bindings[2]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings matched; if slot 0 was never filled this throws
        // NullPointerException.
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
        sViewsWithIds.put(2131296792, 1);
        sViewsWithIds.put(2131297378, 2);
        sViewsWithIds.put(2131297043, 3);
    }
}
