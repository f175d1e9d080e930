/*
 * Holds direct references to the views of one amount form layout, so callers reach them without
 * view lookups. Each view field is public and final, so it is set exactly once, by the protected
 * constructor, and never reassigned. The class is abstract and adds no binding logic: a subclass
 * must supply every view in one super call and implement the abstract ViewDataBinding methods.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

/**
 * Has no observable state and no methods of its own, so two instances differ only in the views
 * they were given.
 */
public abstract class AmountFormBinding extends ViewDataBinding {
  // views
  public final View topDivider;
  public final LinearLayout headerLayout;
  public final Button confirmButton;
  public final MyTextView titleText;
  public final LinearLayout amountLayout;
  public final MyEditText amountInput;
  public final MyDateText dateInput;
  public final MyTextView labelText;
  public final View middleDivider;
  public final LinearLayout detailLayout;
  public final View bottomDivider;
  public final MyTextView hintText;
  public final AmountEditText amountField;
  public final OperativePanelLayout firstPanel;
  public final OperativePanelLayout secondPanel;
  public final OperativePanelLayout thirdPanel;
  public final LinearLayout panelLayout;
  public final MySpinner firstSpinner;
  public final MySpinner secondSpinner;
  public final ImageButton helpButton;
  public final LinearLayout extraLayout;
  public final MyEditText noteInput;
  public final MyTextView noteLabel;
  public final MySpinner thirdSpinner;

  /**
   * The view arguments are positional, and many share a type: three OperativePanelLayout, three
   * MySpinner, four MyTextView, five LinearLayout and three plain View. A subclass's super call
   * that swaps two of them still compiles but ties the wrong view to the field. Nothing is
   * null-checked, so a missing view leaves its field null until someone dereferences it.
   */
  protected AmountFormBinding(Object bindingComponent, View root, int localFieldCount,
      View topDivider, LinearLayout headerLayout,
      Button confirmButton, MyTextView titleText,
      LinearLayout amountLayout, MyEditText amountInput,
      MyDateText dateInput, MyTextView labelText, View middleDivider,
      LinearLayout detailLayout, View bottomDivider,
      MyTextView hintText, AmountEditText amountField,
      OperativePanelLayout firstPanel, OperativePanelLayout secondPanel,
      OperativePanelLayout thirdPanel, LinearLayout panelLayout,
      MySpinner firstSpinner, MySpinner secondSpinner,
      ImageButton helpButton, LinearLayout extraLayout,
      MyEditText noteInput, MyTextView noteLabel,
      MySpinner thirdSpinner) {
    // localFieldCount is handed to ViewDataBinding unchanged; this class declares no observable
    // fields of its own.
    super(bindingComponent, root, localFieldCount);
    this.topDivider = topDivider;
    this.headerLayout = headerLayout;
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.amountLayout = amountLayout;
    this.amountInput = amountInput;
    this.dateInput = dateInput;
    this.labelText = labelText;
    this.middleDivider = middleDivider;
    this.detailLayout = detailLayout;
    this.bottomDivider = bottomDivider;
    this.hintText = hintText;
    this.amountField = amountField;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.panelLayout = panelLayout;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.helpButton = helpButton;
    this.extraLayout = extraLayout;
    this.noteInput = noteInput;
    this.noteLabel = noteLabel;
    this.thirdSpinner = thirdSpinner;
  }
}
