/*
 * Abstract holder for a scrolling form of five radio groups, fourteen radio buttons, four text
 * views and a submit button. A subclass collects the views and passes all 26 through the
 * positional constructor, which stores each in the public final field of the same name. The class
 * holds views only, with no listeners or selection state of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class RadioFormBinding extends ViewDataBinding {

    @NonNull
    public final MyTextView titleText;

    @NonNull
    public final MyTextView subtitleText;

    /**
     * Declared before firstRadioGroup, and the constructor keeps that order, so a subclass passes
     * the first button before its group.
     */
    @NonNull
    public final RadioButton firstRadioButton;

    /**
     * Which buttons sit in which group is fixed by the inflated layout; the numbering of buttons
     * and groups here does not show it.
     */
    @NonNull
    public final RadioGroup firstRadioGroup;

    @NonNull
    public final RadioButton secondRadioButton;

    @NonNull
    public final RadioButton thirdRadioButton;

    @NonNull
    public final RadioGroup secondRadioGroup;

    @NonNull
    public final RadioButton fourthRadioButton;

    @NonNull
    public final RadioButton fifthRadioButton;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final MyTextView labelText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RadioGroup thirdRadioGroup;

    @NonNull
    public final RadioGroup fourthRadioGroup;

    @NonNull
    public final RadioButton sixthRadioButton;

    @NonNull
    public final RadioButton seventhRadioButton;

    @NonNull
    public final RadioButton eighthRadioButton;

    /**
     * An ordinary 18th argument here; which view is the binding's root is left to the subclass.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final MyTextView footerText;

    @NonNull
    public final RadioGroup fifthRadioGroup;

    /**
     * The last six arguments are the ninth to fourteenth buttons, following fifthRadioGroup.
     */
    @NonNull
    public final RadioButton ninthRadioButton;

    @NonNull
    public final RadioButton tenthRadioButton;

    @NonNull
    public final RadioButton eleventhRadioButton;

    @NonNull
    public final RadioButton twelfthRadioButton;

    @NonNull
    public final RadioButton thirteenthRadioButton;

    @NonNull
    public final RadioButton fourteenthRadioButton;

    /**
     * All 26 arguments are positional, with fourteen sharing the RadioButton type and five the
     * RadioGroup type. A misordered subclass call therefore still compiles and binds the wrong
     * widgets. RadioGroupFormBinding follows this order slot by slot.
     */
    protected RadioFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , @NonNull MyTextView titleText
            , @NonNull MyTextView subtitleText
            , @NonNull RadioButton firstRadioButton
            , @NonNull RadioGroup firstRadioGroup
            , @NonNull RadioButton secondRadioButton
            , @NonNull RadioButton thirdRadioButton
            , @NonNull RadioGroup secondRadioGroup
            , @NonNull RadioButton fourthRadioButton
            , @NonNull RadioButton fifthRadioButton
            , @NonNull Button submitButton
            , @NonNull MyTextView labelText
            , @NonNull LinearLayout contentLayout
            , @NonNull RadioGroup thirdRadioGroup
            , @NonNull RadioGroup fourthRadioGroup
            , @NonNull RadioButton sixthRadioButton
            , @NonNull RadioButton seventhRadioButton
            , @NonNull RadioButton eighthRadioButton
            , @NonNull ScrollView scrollView
            , @NonNull MyTextView footerText
            , @NonNull RadioGroup fifthRadioGroup
            , @NonNull RadioButton ninthRadioButton
            , @NonNull RadioButton tenthRadioButton
            , @NonNull RadioButton eleventhRadioButton
            , @NonNull RadioButton twelfthRadioButton
            , @NonNull RadioButton thirteenthRadioButton
            , @NonNull RadioButton fourteenthRadioButton

    ) {
        // The local field count goes to ViewDataBinding unchanged; RadioGroupFormBinding passes 0.
        super(_bindingComponent, _root, _localFieldCount);

        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstRadioButton = firstRadioButton;
        this.firstRadioGroup = firstRadioGroup;
        this.secondRadioButton = secondRadioButton;
        this.thirdRadioButton = thirdRadioButton;
        this.secondRadioGroup = secondRadioGroup;
        this.fourthRadioButton = fourthRadioButton;
        this.fifthRadioButton = fifthRadioButton;
        this.submitButton = submitButton;
        this.labelText = labelText;
        this.contentLayout = contentLayout;
        this.thirdRadioGroup = thirdRadioGroup;
        this.fourthRadioGroup = fourthRadioGroup;
        this.sixthRadioButton = sixthRadioButton;
        this.seventhRadioButton = seventhRadioButton;
        this.eighthRadioButton = eighthRadioButton;
        this.scrollView = scrollView;
        this.footerText = footerText;
        this.fifthRadioGroup = fifthRadioGroup;
        this.ninthRadioButton = ninthRadioButton;
        this.tenthRadioButton = tenthRadioButton;
        this.eleventhRadioButton = eleventhRadioButton;
        this.twelfthRadioButton = twelfthRadioButton;
        this.thirteenthRadioButton = thirteenthRadioButton;
        this.fourteenthRadioButton = fourteenthRadioButton;
    }


}
