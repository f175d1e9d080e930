package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class SwitchRowBinding extends SwitchFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps a key to a slot in the bindings array. Each slot appears once and stays below the count
   * passed to mapBindings: slots 2 to 5 are listed here, slots 0 and 1 are not, so the count is 6.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131296446, 2);
    sViewsWithIds.put(2131296911, 3);
    sViewsWithIds.put(2131296373, 4);
    sViewsWithIds.put(2131297401, 5);
  }
  /**
   * Starts with every bit set. The constructor then calls invalidateAll, which leaves 0x2, so hasPendingBindings reports true
   * until executeBindings clears it.
   */
  private long dirtyFlags = -1L;
  // views
  private final LinearLayout rootLayout;

  public SwitchRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private SwitchRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (MyTextView) bindings[4]
        , (View) bindings[2]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[3]
        , (Switch) bindings[5]
        );
    this.firstLayout.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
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
    // Runs after the lock is released, so requestRebind never executes while this object's monitor is held.
    requestRebind();
  }
}
