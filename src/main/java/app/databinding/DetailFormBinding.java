/*
 * Abstract holder for the eighteen views of a detail form, each passed once through the protected
 * constructor and stored in a public final field. SummaryFormBinding in this package is one
 * subclass. It fills these fields from slots of its mapBindings array and keeps the layout's root
 * and bottom LinearLayouts as private fields of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class DetailFormBinding extends ViewDataBinding {
  // views
  public final Button confirmButton;
  public final MyTextView titleText;
  public final MyTextView subtitleText;
  public final MyTextView descriptionText;
  public final LinearLayout headerLayout;
  public final LinearLayout contentLayout;
  public final MyTextView valueText;
  public final LinearLayout footerLayout;
  public final LinearLayout actionLayout;
  public final MySpinner typeSpinner;
  public final MyTextView labelText;
  public final MyTextView amountText;
  public final MyTextView dateText;
  public final MyTextView currencyText;
  public final MyTextView statusText;
  public final ImageView leftIcon;
  public final ImageView rightIcon;
  public final ScrollView scrollContainer;

  /**
   * Nine arguments are MyTextView, four are LinearLayout and two are ImageView, so position alone
   * ties each view to its field. A subclass that swaps two same-typed arguments still compiles,
   * and nothing rejects null.
   */
  protected DetailFormBinding(Object bindingComponent, View root, int localFieldCount,
      Button confirmButton, MyTextView titleText,
      MyTextView subtitleText, MyTextView descriptionText,
      LinearLayout headerLayout, LinearLayout contentLayout,
      MyTextView valueText, LinearLayout footerLayout,
      LinearLayout actionLayout, MySpinner typeSpinner,
      MyTextView labelText, MyTextView amountText, MyTextView dateText,
      MyTextView currencyText, MyTextView statusText, ImageView leftIcon,
      ImageView rightIcon, ScrollView scrollContainer) {
    super(bindingComponent, root, localFieldCount);
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.valueText = valueText;
    this.footerLayout = footerLayout;
    this.actionLayout = actionLayout;
    this.typeSpinner = typeSpinner;
    this.labelText = labelText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.currencyText = currencyText;
    this.statusText = statusText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.scrollContainer = scrollContainer;
  }
}
