package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class ScrollTitleBinding extends TitleBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Only slot 1, the title, has a key here. Slot 0 is the ScrollView, so mapBindings gets a count of 2.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131297456, 1);
  }
  /**
   * Every bit is set at first. The constructor's invalidateAll call leaves 0x2, so hasPendingBindings is true until executeBindings clears
   * it.
   */
  private long dirtyFlags = -1L;
  // views
  private final ScrollView scrollContainer;

  public ScrollTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ScrollTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.scrollContainer = (ScrollView) bindings[0];
    this.scrollContainer.setTag(null);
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
    requestRebind();
  }
}
