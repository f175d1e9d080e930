/*
 * Holds public final references to all views of a large operative form: inputs, labels, spinners,
 * switches, panels, rows and dividers. Code can then read and change them without repeated
 * lookups. The class is abstract and has no logic: a subclass passes every view to the protected
 * constructor in one call, and after that the references never change. Dirty tracking,
 * executeBindings and hasPendingBindings must come from that subclass, as the sibling bindings in
 * this package show.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MySwitch;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.OperativeLayout;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

/**
 * Has no observable state and no methods of its own, so two instances differ only in the views
 * they were given.
 */
public abstract class OperativeFormBinding2 extends ViewDataBinding {
  // views
  public final Button submitButton;
  public final MyEditText firstInput;
  public final MyEditText secondInput;
  public final MyTextView firstLabel;
  public final LinearLayout firstRow;
  public final MyTextView secondLabel;
  public final MyTextView thirdLabel;
  public final LinearLayout secondRow;
  public final MyEditText thirdInput;
  public final ImageButton clearButton;
  public final LinearLayout thirdRow;
  public final LinearLayout fourthRow;
  /**
   * Seven dividers, plus bottomDivider further down, are typed as plain View, so only generic View
   * calls such as setVisibility apply to them without a cast.
   */
  public final View firstDivider;
  public final View secondDivider;
  public final View thirdDivider;
  public final View fourthDivider;
  public final View fifthDivider;
  public final View sixthDivider;
  public final View seventhDivider;
  /**
   * amountInput is declared as AmountEditText, unlike firstInput, secondInput, thirdInput,
   * noteInput, feeInput and reasonInput, which are MyEditText.
   */
  public final AmountEditText amountInput;
  public final MySpinner currencySpinner;
  public final MyTextView amountLabel;
  public final MyEditText noteInput;
  /**
   * The six panels share one type, so only the constructor's argument order decides which panel
   * view is firstPanel and which is sixthPanel.
   */
  public final OperativePanelLayout firstPanel;
  public final OperativePanelLayout secondPanel;
  public final OperativePanelLayout thirdPanel;
  public final OperativePanelLayout fourthPanel;
  public final OperativePanelLayout fifthPanel;
  public final OperativePanelLayout sixthPanel;
  public final OperativeLayout operativeLayout;
  public final MyEditText feeInput;
  public final LinearLayout feeRow;
  /**
   * feeIcon and dateIcon are ImageView, while clearButton and infoButton are ImageButton; each is
   * handled through its declared type.
   */
  public final ImageView feeIcon;
  public final MyTextView feeLabel;
  public final ImageButton infoButton;
  public final MySpinner accountSpinner;
  public final LinearLayout accountRow;
  public final MyTextView accountLabel;
  public final MyTextView balanceLabel;
  public final MyTextView dateLabel;
  public final LinearLayout dateRow;
  public final ImageView dateIcon;
  public final LinearLayout noticeRow;
  /**
   * sectionRow1 to sectionRow6 are six consecutive LinearLayout parameters, so a misordered super
   * call among them goes unnoticed, because every cast still succeeds.
   */
  public final LinearLayout sectionRow1;
  public final LinearLayout sectionRow2;
  public final LinearLayout sectionRow3;
  public final LinearLayout sectionRow4;
  public final LinearLayout sectionRow5;
  public final LinearLayout sectionRow6;
  public final MyEditText reasonInput;
  public final MySpinner reasonSpinner;
  /**
   * enableSwitch is the app's MySwitch, while firstSwitch and secondSwitch are the platform
   * android.widget.Switch; code that handles all three must treat them by their declared types.
   */
  public final MySwitch enableSwitch;
  public final Switch firstSwitch;
  public final Switch secondSwitch;
  public final MyTextView switchLabel;
  public final LinearLayout switchRow;
  public final LinearLayout footerRow;
  public final MyTextView footerLabel;
  public final ScrollView scrollContainer;
  public final MyTextView hintLabel;
  public final MyTextView errorLabel;
  public final MyTextView warningLabel;
  public final MyTextView statusLabel;
  public final MySpinner termSpinner;
  public final MyTextView termLabel;
  public final MySpinner frequencySpinner;
  public final MyTextView frequencyLabel;
  public final View bottomDivider;

  /**
   * Takes 68 views after the three arguments forwarded to ViewDataBinding and stores each in the
   * field of the same name. Sixteen MyTextView, sixteen LinearLayout, eight View, six MyEditText,
   * six OperativePanelLayout and five MySpinner parameters mean most misorderings in a subclass's
   * super call still compile. Any change to this list must therefore be matched argument by
   * argument. Nothing is null-checked: a null argument leaves its field null until some caller
   * dereferences it.
   */
  protected OperativeFormBinding2(Object bindingComponent, View root, int localFieldCount,
      Button submitButton, MyEditText firstInput,
      MyEditText secondInput, MyTextView firstLabel,
      LinearLayout firstRow, MyTextView secondLabel,
      MyTextView thirdLabel, LinearLayout secondRow,
      MyEditText thirdInput, ImageButton clearButton,
      LinearLayout thirdRow, LinearLayout fourthRow, View firstDivider,
      View secondDivider, View thirdDivider, View fourthDivider,
      View fifthDivider, View sixthDivider, View seventhDivider,
      AmountEditText amountInput, MySpinner currencySpinner,
      MyTextView amountLabel, MyEditText noteInput,
      OperativePanelLayout firstPanel, OperativePanelLayout secondPanel,
      OperativePanelLayout thirdPanel, OperativePanelLayout fourthPanel,
      OperativePanelLayout fifthPanel, OperativePanelLayout sixthPanel,
      OperativeLayout operativeLayout, MyEditText feeInput,
      LinearLayout feeRow, ImageView feeIcon, MyTextView feeLabel,
      ImageButton infoButton, MySpinner accountSpinner,
      LinearLayout accountRow, MyTextView accountLabel,
      MyTextView balanceLabel, MyTextView dateLabel,
      LinearLayout dateRow, ImageView dateIcon,
      LinearLayout noticeRow, LinearLayout sectionRow1,
      LinearLayout sectionRow2, LinearLayout sectionRow3,
      LinearLayout sectionRow4, LinearLayout sectionRow5,
      LinearLayout sectionRow6, MyEditText reasonInput,
      MySpinner reasonSpinner, MySwitch enableSwitch,
      Switch firstSwitch, Switch secondSwitch,
      MyTextView switchLabel, LinearLayout switchRow,
      LinearLayout footerRow, MyTextView footerLabel,
      ScrollView scrollContainer, MyTextView hintLabel,
      MyTextView errorLabel, MyTextView warningLabel,
      MyTextView statusLabel, MySpinner termSpinner,
      MyTextView termLabel, MySpinner frequencySpinner,
      MyTextView frequencyLabel, View bottomDivider) {
    // Java requires super first, so ViewDataBinding is set up before any view field is assigned;
    // localFieldCount passes through unchanged.
    super(bindingComponent, root, localFieldCount);
    this.submitButton = submitButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.firstLabel = firstLabel;
    this.firstRow = firstRow;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.secondRow = secondRow;
    this.thirdInput = thirdInput;
    this.clearButton = clearButton;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
    this.fifthDivider = fifthDivider;
    this.sixthDivider = sixthDivider;
    this.seventhDivider = seventhDivider;
    this.amountInput = amountInput;
    this.currencySpinner = currencySpinner;
    this.amountLabel = amountLabel;
    this.noteInput = noteInput;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.fourthPanel = fourthPanel;
    this.fifthPanel = fifthPanel;
    this.sixthPanel = sixthPanel;
    this.operativeLayout = operativeLayout;
    this.feeInput = feeInput;
    this.feeRow = feeRow;
    this.feeIcon = feeIcon;
    this.feeLabel = feeLabel;
    this.infoButton = infoButton;
    this.accountSpinner = accountSpinner;
    this.accountRow = accountRow;
    this.accountLabel = accountLabel;
    this.balanceLabel = balanceLabel;
    this.dateLabel = dateLabel;
    this.dateRow = dateRow;
    this.dateIcon = dateIcon;
    this.noticeRow = noticeRow;
    this.sectionRow1 = sectionRow1;
    this.sectionRow2 = sectionRow2;
    this.sectionRow3 = sectionRow3;
    this.sectionRow4 = sectionRow4;
    this.sectionRow5 = sectionRow5;
    this.sectionRow6 = sectionRow6;
    this.reasonInput = reasonInput;
    this.reasonSpinner = reasonSpinner;
    this.enableSwitch = enableSwitch;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.switchLabel = switchLabel;
    this.switchRow = switchRow;
    this.footerRow = footerRow;
    this.footerLabel = footerLabel;
    this.scrollContainer = scrollContainer;
    this.hintLabel = hintLabel;
    this.errorLabel = errorLabel;
    this.warningLabel = warningLabel;
    this.statusLabel = statusLabel;
    this.termSpinner = termSpinner;
    this.termLabel = termLabel;
    this.frequencySpinner = frequencySpinner;
    this.frequencyLabel = frequencyLabel;
    this.bottomDivider = bottomDivider;
  }
}
