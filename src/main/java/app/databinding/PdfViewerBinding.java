/*
 * Binds a PDF layout whose root is a RelativeLayout, exposing the container, action button,
 * PDFView and divider through PdfBinding. The constructor maps five slots: the id table fills
 * slots 2 to 4, and the root and the container are found by binding tags in slots 0 and 1. No data
 * is bound; a rebind only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

public class PdfViewerBinding extends PdfBinding {
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // With no bound values, this only ends the pending state.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first rebind after construction or invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Flag value 2 requests a full rebind, which requestRebind schedules.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    static {
        // Only slots 2 to 4 have ids; slots 0 and 1 rely on binding tags.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131297269, 2);
        sViewsWithIds.put(2131297082, 3);
        sViewsWithIds.put(2131296427, 4);
    }

    public PdfViewerBinding(DataBindingComponent bindingComponent, View view) {
        // Five slots: two tagged views and three id entries.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private PdfViewerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1 is the container, 4 the button, 3 the PDF view, 2 the divider. A view of another
        // class throws ClassCastException.
        super(bindingComponent, view, 0, (LinearLayout) bindings[1], (Button) bindings[4], (PDFView) bindings[3], (View) bindings[2]);
        this.mDirtyFlags = -1L;
        // The container was found by tag, so its tag is cleared just like the root's.
        this.containerLayout.setTag(null);
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.mboundView0 = relativeLayout;
        relativeLayout.setTag(null);
        setRootTag(view);
        // Queues the first rebind, which only clears the flags.
        invalidateAll();
    }
}
