/*
 * Abstract holder for the 29 views of a form built from panels, inputs, a date field, a switch,
 * radio buttons and toggles. A concrete binding finds these views in the inflated layout and
 * passes them up through one positional constructor. The constructor only stores each view in a
 * public final field, so callers reach the form's widgets directly through the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MySwitch;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.MyToggle;
import com.rensatec.mobile.pt.widget.components.OperativeLayout;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

public abstract class OperativeFormBinding extends ViewDataBinding {

    @NonNull
    public final Button submitButton;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * The two OperativePanelLayout panels are the 6th and 7th arguments; operativeLayout, the 8th,
     * is a different type.
     */
    @NonNull
    public final OperativePanelLayout firstPanel;

    @NonNull
    public final OperativePanelLayout secondPanel;

    @NonNull
    public final OperativeLayout operativeLayout;

    /**
     * Filled from the constructor's spinner parameter; four fields have names that differ from
     * their parameters: firstSpinner, firstTitleText, firstSubtitleText and detailTextLabel.
     */
    @NonNull
    public final MySpinner firstSpinner;

    @NonNull
    public final MyTextView firstTitleText;

    @NonNull
    public final MyTextView firstSubtitleText;

    /**
     * One of three MyEditText fields: amountEditText is the 12th argument, and firstEditText and
     * secondEditText are the 23rd and 24th.
     */
    @NonNull
    public final MyEditText amountEditText;

    @NonNull
    public final LinearLayout detailsLayout;

    /**
     * Set from the detailLabel parameter.
     */
    @NonNull
    public final MyTextView detailTextLabel;

    @NonNull
    public final MySwitch toggleSwitch;

    @NonNull
    public final MyDateText dateText;

    @NonNull
    public final LinearLayout optionsLayout;

    /**
     * The three radio buttons share one type, so only their positions, 18th to 20th, tell them
     * apart.
     */
    @NonNull
    public final RadioButton firstRadioButton;

    @NonNull
    public final RadioButton secondRadioButton;

    @NonNull
    public final RadioButton thirdRadioButton;

    @NonNull
    public final MyTextView noteText;

    @NonNull
    public final MyTextView hintText;

    @NonNull
    public final MyEditText firstEditText;

    @NonNull
    public final MyEditText secondEditText;

    @NonNull
    public final MyTextView errorText;

    @NonNull
    public final MyTextView warningText;

    /**
     * The two toggles are the 27th and 29th arguments with bottomLayout between them, and likewise
     * differ only by position.
     */
    @NonNull
    public final MyToggle firstToggle;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final MyToggle secondToggle;

    protected OperativeFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , @NonNull Button submitButton
            , @NonNull LinearLayout headerLayout
            , @NonNull View firstDivider
            , @NonNull View secondDivider
            , @NonNull LinearLayout footerLayout
            , @NonNull OperativePanelLayout firstPanel
            , @NonNull OperativePanelLayout secondPanel
            , @NonNull OperativeLayout operativeLayout
            , @NonNull MySpinner spinner
            , @NonNull MyTextView titleText
            , @NonNull MyTextView subtitleText
            , @NonNull MyEditText amountEditText
            , @NonNull LinearLayout detailsLayout
            , @NonNull MyTextView detailLabel
            , @NonNull MySwitch toggleSwitch
            , @NonNull MyDateText dateText
            , @NonNull LinearLayout optionsLayout
            , @NonNull RadioButton firstRadioButton
            , @NonNull RadioButton secondRadioButton
            , @NonNull RadioButton thirdRadioButton
            , @NonNull MyTextView noteText
            , @NonNull MyTextView hintText
            , @NonNull MyEditText firstEditText
            , @NonNull MyEditText secondEditText
            , @NonNull MyTextView errorText
            , @NonNull MyTextView warningText
            , @NonNull MyToggle firstToggle
            , @NonNull LinearLayout bottomLayout
            , @NonNull MyToggle secondToggle
    ) {
        // The local field count goes to ViewDataBinding unchanged; the concrete bindings shown in
        // this package all pass 0.
        super(_bindingComponent, _root, _localFieldCount);

        this.submitButton = submitButton;
        this.headerLayout = headerLayout;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.footerLayout = footerLayout;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.operativeLayout = operativeLayout;
        this.firstSpinner = spinner;
        this.firstTitleText = titleText;
        this.firstSubtitleText = subtitleText;
        this.amountEditText = amountEditText;
        this.detailsLayout = detailsLayout;
        this.detailTextLabel = detailLabel;
        this.toggleSwitch = toggleSwitch;
        this.dateText = dateText;
        this.optionsLayout = optionsLayout;
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
        this.thirdRadioButton = thirdRadioButton;
        this.noteText = noteText;
        this.hintText = hintText;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.errorText = errorText;
        this.warningText = warningText;
        this.firstToggle = firstToggle;
        this.bottomLayout = bottomLayout;
        this.secondToggle = secondToggle;
    }


}
