/*
 * Binds the checkbox row layout. The public constructor lets mapBindings collect eleven views from
 * the root, and the private one casts each slot into CheckBoxPanelBinding's parameters, clears the
 * lookup tags and tags the root. It then calls invalidateAll to mark the binding dirty.
 * executeBindings writes nothing to the views; it only resets dirtyFlags, so hasPendingBindings
 * tells whether a rebind has run since the last invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyCheckBox;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public class CheckBoxRowBinding extends CheckBoxPanelBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 4 to 10 come from this map. Slots 0 to 3 have no key, and they are exactly the views
   * whose tags the constructor clears. mapBindings gets a count of 11.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131296905, 4);
    sViewsWithIds.put(2131296510, 5);
    sViewsWithIds.put(2131297456, 6);
    sViewsWithIds.put(2131296488, 7);
    sViewsWithIds.put(2131296842, 8);
    sViewsWithIds.put(2131297457, 9);
    sViewsWithIds.put(2131296504, 10);
  }
  /**
   * Field initializers run after super returns, so this -1 is in place before the constructor's
   * final invalidateAll replaces it with 0x2.
   */
  private long dirtyFlags = -1L;
  // views
  private final LinearLayout innerLayout;
  private final LinearLayout footerLayout;

  public CheckBoxRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private CheckBoxRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Traced by slot: 0 becomes scrollContainer, 3 rightLayout, 7 checkBox and 10 actionButton. A
    // cast throws ClassCastException if the layout's view type at that slot changes.
    super(bindingComponent, root, 0
        , (ScrollView) bindings[0]
        , (MyCheckBox) bindings[7]
        , (Button) bindings[10]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[3]
        , (MyTextView) bindings[8]
        , (View) bindings[4]
        , (LinearLayout) bindings[6]
        , (ImageButton) bindings[9]
        );
    this.scrollContainer.setTag(null);
    this.rightLayout.setTag(null);
    // innerLayout and footerLayout, slots 1 and 2, are kept only so their tags can be cleared;
    // nothing outside this class can reach them.
    this.innerLayout = (LinearLayout) bindings[1];
    this.innerLayout.setTag(null);
    this.footerLayout = (LinearLayout) bindings[2];
    this.footerLayout.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  /**
   * No expression writes to any view, so clearing the flags under the lock is the whole rebind.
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
