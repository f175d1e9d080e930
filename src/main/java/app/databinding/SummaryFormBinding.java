/*
 * Binds the summary form layout to DetailFormBinding. mapBindings gathers twenty views, and
 * eighteen of them go to the parent's fields by position. Slots 0 and 1 stay private here, only so
 * their lookup tags can be cleared. After tagging the root, the constructor calls invalidateAll to
 * request a first rebind, and executeBindings only resets dirtyFlags because no expression writes
 * to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class SummaryFormBinding extends DetailFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 2 to 19 come from this map. Slot 0 is the root and slot 1 is the private bottomLayout,
   * which gives mapBindings a count of 20.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131297282, 2);
    sViewsWithIds.put(2131296935, 3);
    sViewsWithIds.put(2131296453, 4);
    sViewsWithIds.put(2131296936, 5);
    sViewsWithIds.put(2131296452, 6);
    sViewsWithIds.put(2131296451, 7);
    sViewsWithIds.put(2131296908, 8);
    sViewsWithIds.put(2131297232, 9);
    sViewsWithIds.put(2131296959, 10);
    sViewsWithIds.put(2131296977, 11);
    sViewsWithIds.put(2131297255, 12);
    sViewsWithIds.put(2131296970, 13);
    sViewsWithIds.put(2131296969, 14);
    sViewsWithIds.put(2131296956, 15);
    sViewsWithIds.put(2131296955, 16);
    sViewsWithIds.put(2131296454, 17);
    sViewsWithIds.put(2131296891, 18);
    // This key is given as R.id.message rather than a literal, but mapBindings treats it the same
    // way. The view it finds fills slot 19, which the constructor passes on as valueText.
    sViewsWithIds.put(R.id.message, 19);
  }
  /**
   * Starts with every bit set. The constructor's invalidateAll call then leaves 0x2, so hasPendingBindings is true until executeBindings
   * runs.
   */
  private long dirtyFlags = -1L;
  // views
  private final LinearLayout rootLayout;
  private final LinearLayout bottomLayout;

  public SummaryFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private SummaryFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Traced by parameter: slot 17 becomes confirmButton, 7 titleText, 19 valueText and 2
    // scrollContainer. Every slot from 2 to 19 is used once, and a cast throws ClassCastException
    // if the layout's view type differs.
    super(bindingComponent, root, 0
        , (Button) bindings[17]
        , (MyTextView) bindings[7]
        , (MyTextView) bindings[6]
        , (MyTextView) bindings[4]
        , (LinearLayout) bindings[18]
        , (LinearLayout) bindings[8]
        , (MyTextView) bindings[19]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[5]
        , (MySpinner) bindings[16]
        , (MyTextView) bindings[15]
        , (MyTextView) bindings[10]
        , (MyTextView) bindings[14]
        , (MyTextView) bindings[13]
        , (MyTextView) bindings[11]
        , (ImageView) bindings[9]
        , (ImageView) bindings[12]
        , (ScrollView) bindings[2]
        );
    // A null slot, from a layout that lacks the view, would make setTag throw NullPointerException
    // here.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.bottomLayout = (LinearLayout) bindings[1];
    this.bottomLayout.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  /**
   * With no bound expressions, clearing the flags under the lock is the whole rebind.
   */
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
