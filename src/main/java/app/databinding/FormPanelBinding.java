/*
 * Binds a form panel layout for OperativeFormBinding. mapBindings gathers thirty views from the
 * root, and the private constructor casts twenty-nine of them into the parent's constructor in its
 * parameter order while keeping slot 0 as its own rootLayout. After clearing lookup tags and
 * tagging the root, it calls invalidateAll so a first rebind is requested. executeBindings writes
 * nothing to any view and only resets the flags that invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MySwitch;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.MyToggle;
import com.rensatec.mobile.pt.widget.components.OperativeLayout;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

public class FormPanelBinding extends OperativeFormBinding {
  /**
   * Null means the layout includes no other binding layouts for mapBindings to resolve.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 3 to 29 each appear once here and slots 0 to 2 have no key, so mapBindings is given a count of
   * 30.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131296752, 3);
    sViewsWithIds.put(2131296765, 4);
    sViewsWithIds.put(2131296912, 5);
    sViewsWithIds.put(2131297044, 6);
    sViewsWithIds.put(2131296643, 7);
    sViewsWithIds.put(2131297520, 8);
    sViewsWithIds.put(2131297519, 9);
    sViewsWithIds.put(2131297523, 10);
    sViewsWithIds.put(2131297535, 11);
    sViewsWithIds.put(2131297536, 12);
    sViewsWithIds.put(2131297527, 13);
    sViewsWithIds.put(2131297530, 14);
    sViewsWithIds.put(2131297528, 15);
    sViewsWithIds.put(2131297529, 16);
    sViewsWithIds.put(2131297538, 17);
    sViewsWithIds.put(2131297537, 18);
    sViewsWithIds.put(2131297539, 19);
    sViewsWithIds.put(2131297521, 20);
    sViewsWithIds.put(2131297522, 21);
    sViewsWithIds.put(2131297531, 22);
    sViewsWithIds.put(2131297534, 23);
    sViewsWithIds.put(2131297532, 24);
    sViewsWithIds.put(2131297533, 25);
    sViewsWithIds.put(2131297524, 26);
    sViewsWithIds.put(2131297525, 27);
    sViewsWithIds.put(2131297526, 28);
    sViewsWithIds.put(2131296415, 29);
  }
  /**
   * Every bit is set at first. The invalidateAll call at the end of construction leaves 0x2, so hasPendingBindings stays true
   * until executeBindings runs.
   */
  private long dirtyFlags = -1L;
  // views
  private final LinearLayout rootLayout;

  /**
   * The views are gathered here first because the private constructor's super call needs the array
   * before any field of this class exists.
   */
  public FormPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
  }
  private FormPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each of slots 1 to 29 appears exactly once in this list. For example, slot 29 becomes the
    // Button, and slots 2 and 1 are the two OperativePanelLayout arguments. Any change to the
    // parameter order of OperativeFormBinding's constructor must be mirrored here cast by cast.
    super(bindingComponent, root, 0
        , (Button) bindings[29]
        , (LinearLayout) bindings[7]
        , (View) bindings[3]
        , (View) bindings[4]
        , (LinearLayout) bindings[5]
        , (OperativePanelLayout) bindings[2]
        , (OperativePanelLayout) bindings[1]
        , (OperativeLayout) bindings[6]
        , (MySpinner) bindings[9]
        , (MyTextView) bindings[8]
        , (MyTextView) bindings[20]
        , (MyEditText) bindings[21]
        , (LinearLayout) bindings[10]
        , (MyTextView) bindings[26]
        , (MySwitch) bindings[27]
        , (MyDateText) bindings[28]
        , (LinearLayout) bindings[13]
        , (RadioButton) bindings[15]
        , (RadioButton) bindings[16]
        , (RadioButton) bindings[14]
        , (MyTextView) bindings[22]
        , (MyTextView) bindings[24]
        , (MyEditText) bindings[25]
        , (MyEditText) bindings[23]
        , (MyTextView) bindings[11]
        , (MyTextView) bindings[12]
        , (MyToggle) bindings[18]
        , (LinearLayout) bindings[17]
        , (MyToggle) bindings[19]
        );
    // rootLayout is held only so its tag can be cleared. mapBindings leaves a slot null when the
    // layout lacks that view, and these setTag calls would then throw NullPointerException.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.firstPanel.setTag(null);
    this.secondPanel.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  /**
   * The layout binds no expressions, so resetting the flags is the entire rebind.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0L;
    }
  }

  /**
   * Reads under the same lock executeBindings and invalidateAll write with, so any set bit counts as pending.
   */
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
    // Called outside the synchronized block, so the monitor is not held while requestRebind runs.
    requestRebind();
  }
}
