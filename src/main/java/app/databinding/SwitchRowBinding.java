package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public class SwitchRowBinding extends SwitchFormBinding {
  private static final ViewDataBinding.i_2 sIncludes = null;
  /**
   * Maps a key to a slot in the bindings array. Each slot appears once and stays below the count
   * passed to X1: slots 2 to 5 are listed here, slots 0 and 1 are not, so the count is 6.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131296446, 2);
    sViewsWithIds.put(2131296911, 3);
    sViewsWithIds.put(2131296373, 4);
    sViewsWithIds.put(2131297401, 5);
  }
  /**
   * Starts with every bit set. The constructor then calls U1, which leaves 0x2, so S1 reports true
   * until K1 clears it.
   */
  private long dirtyFlags = -1L;
  // views
  private final LinearLayout rootLayout;

  public SwitchRowBinding(androidx.databinding.f_2 bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.X1(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private SwitchRowBinding(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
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
    d2(root);
    // rebind dirty flags
    U1();
  }

  @Override
  protected void K1() {
    synchronized(this) {
        dirtyFlags = 0L;
    }
  }

  @Override
  public boolean S1() {
    synchronized(this) {
      if (dirtyFlags != 0) {
          return true;
      }
    }
    return false;
  }

  @Override
  public void U1() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    // Runs after the lock is released, so a2 never executes while this object's monitor is held.
    a2();
  }
}
