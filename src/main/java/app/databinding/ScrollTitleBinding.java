package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class ScrollTitleBinding extends TitleBinding {
  private static final ViewDataBinding.i_2 sIncludes = null;
  /**
   * Only slot 1, the title, has a key here. Slot 0 is the ScrollView, so X1 gets a count of 2.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131297456, 1);
  }
  /**
   * Every bit is set at first. The constructor's U1 call leaves 0x2, so S1 is true until K1 clears
   * it.
   */
  private long dirtyFlags = -1L;
  // views
  private final ScrollView scrollContainer;

  public ScrollTitleBinding(androidx.databinding.f_2 bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.X1(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ScrollTitleBinding(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.scrollContainer = (ScrollView) bindings[0];
    this.scrollContainer.setTag(null);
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
    a2();
  }
}
