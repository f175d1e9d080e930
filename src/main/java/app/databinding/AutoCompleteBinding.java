package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyAutoCompleteTextView;

public class AutoCompleteBinding extends SearchBarBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 1 to 4 come from this map and slot 0 is the root, so mapBindings gets a count of 5. A new view
   * needs a new slot and a larger count.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131296707, 1);
    sViewsWithIds.put(2131296690, 2);
    sViewsWithIds.put(2131296435, 3);
    sViewsWithIds.put(2131296434, 4);
  }
  /**
   * All bits are set at first. The constructor's invalidateAll call leaves 0x2, so hasPendingBindings reports true until executeBindings
   * clears it.
   */
  private long dirtyFlags = -1L;
  // views
  private final FrameLayout rootLayout;

  public AutoCompleteBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private AutoCompleteBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageButton) bindings[4]
        , (ImageButton) bindings[3]
        , (MyAutoCompleteTextView) bindings[2]
        , (FrameLayout) bindings[1]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
          return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    // Called once the lock is released, not while it is held.
    requestRebind();
  }
}
