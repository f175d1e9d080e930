/*
 * Abstract holder for the nine views of a checkbox panel layout, each set once through the
 * protected constructor. CheckBoxRowBinding in this package is one subclass, and it fills every
 * argument from a slot of its mapBindings array.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyCheckBox;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class CheckBoxPanelBinding extends ViewDataBinding {
  // views
  public final ScrollView scrollContainer;
  public final MyCheckBox checkBox;
  public final Button actionButton;
  public final LinearLayout leftLayout;
  public final LinearLayout rightLayout;
  public final MyTextView titleText;
  public final View divider;
  public final LinearLayout bottomLayout;
  public final ImageButton infoButton;

  /**
   * Arguments are positional, and leftLayout, rightLayout and bottomLayout share the LinearLayout
   * type, so a reordered call still compiles but binds the wrong views.
   */
  protected CheckBoxPanelBinding(Object bindingComponent, View root, int localFieldCount,
      ScrollView scrollContainer, MyCheckBox checkBox,
      Button actionButton, LinearLayout leftLayout,
      LinearLayout rightLayout, MyTextView titleText, View divider,
      LinearLayout bottomLayout, ImageButton infoButton) {
    super(bindingComponent, root, localFieldCount);
    this.scrollContainer = scrollContainer;
    this.checkBox = checkBox;
    this.actionButton = actionButton;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.titleText = titleText;
    this.divider = divider;
    this.bottomLayout = bottomLayout;
    this.infoButton = infoButton;
  }
}
