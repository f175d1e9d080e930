/*
 * Holds typed references to the views of one layout so callers can reach each view through a field
 * instead of looking it up. A subclass passes every view to the protected constructor, which first
 * hands the binding component, root and local field count to ViewDataBinding and then stores each
 * view in a public final field. The views are two frames, seven rows, two buttons, seven radio
 * groups each declared ahead of two radio buttons, six image views, one scroll view and a run of
 * MyTextView labels. No method here reads or changes any view; all such work happens in code
 * holding the binding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract with only a protected constructor, so an instance exists only through a subclass, and
 * that subclass alone decides which view lands in which field.
 */
public abstract class AbstractDetailBinding extends ViewDataBinding {

    /**
     * Each field is written once, in the constructor, and being final can never point at another
     * view afterwards; whether it is null depends solely on the argument the subclass passed.
     */
    public final android.widget.FrameLayout frameUpper;

    public final android.widget.FrameLayout frameLower;

    /**
     * rowFirst to rowSixth are numbered by declaration order only; the constructor gives them no
     * position or visibility, and rowEleventh, declared much lower, follows the same rule.
     */
    public final android.widget.LinearLayout rowFirst;

    public final android.widget.LinearLayout rowSecond;

    public final android.widget.LinearLayout rowThird;

    public final android.widget.LinearLayout rowFourth;

    public final android.widget.LinearLayout rowFifth;

    public final android.widget.LinearLayout rowSixth;

    /**
     * Neither button gets a listener here, so any click handling must be attached by code that
     * holds the binding once construction has finished.
     */
    public final android.widget.Button buttonPrimary;

    public final android.widget.Button buttonSecondary;

    /**
     * titleText, like every MyTextView field, is typed to that class, so a subclass cannot pass a
     * plain platform TextView in its place without a compile error.
     */
    public final com.rensatec.mobile.pt.widget.components.MyTextView titleText;

    /**
     * Each RadioGroup field is declared right before two RadioButton fields, but the constructor
     * stores them separately and never checks that those buttons sit inside that group;
     * checked-state queries go through whichever group or button the caller picks.
     */
    public final android.widget.RadioGroup optionGroup;

    public final android.widget.RadioButton optionFirst;

    public final android.widget.RadioButton optionSecond;

    public final com.rensatec.mobile.pt.widget.components.MyTextView labelFirst;

    public final com.rensatec.mobile.pt.widget.components.MyTextView labelSecond;

    public final android.widget.RadioGroup optionGroupTwo;

    public final android.widget.RadioButton optionThird;

    public final android.widget.RadioButton optionFourth;

    public final com.rensatec.mobile.pt.widget.components.MyTextView headerText;

    /**
     * The six ImageViews are stored as given; no drawable, tint or visibility is set in this
     * class.
     */
    public final android.widget.ImageView iconFirst;

    public final android.widget.ImageView iconSecond;

    public final android.widget.ImageView iconThird;

    public final android.widget.ImageView iconFourth;

    public final android.widget.ImageView iconFifth;

    public final android.widget.ImageView iconSixth;

    /**
     * groupSeven, groupEight and groupNine continue the pattern begun by optionGroup and
     * optionGroupTwo, each followed in the declarations by the next two numbered options.
     */
    public final android.widget.RadioGroup groupSeven;

    public final android.widget.RadioButton optionFifth;

    public final android.widget.RadioButton optionSixth;

    public final android.widget.RadioGroup groupEight;

    public final android.widget.RadioButton optionSeventh;

    public final android.widget.RadioButton optionEighth;

    public final android.widget.RadioGroup groupNine;

    public final android.widget.RadioButton optionNinth;

    public final android.widget.RadioButton optionTenth;

    public final android.widget.LinearLayout rowEleventh;

    /**
     * scrollPanel is the only ScrollView among the fields, so scrolling the content from code goes
     * through it without a cast.
     */
    public final android.widget.ScrollView scrollPanel;

    public final com.rensatec.mobile.pt.widget.components.MyTextView textEleventh;

    public final android.widget.RadioGroup groupTwelve;

    public final android.widget.RadioButton optionEleventh;

    public final android.widget.RadioButton optionTwelfth;

    public final com.rensatec.mobile.pt.widget.components.MyTextView textTwelfth;

    public final com.rensatec.mobile.pt.widget.components.MyTextView textThirteenth;

    public final com.rensatec.mobile.pt.widget.components.MyTextView textFourteenth;

    /**
     * groupFifteen with optionThirteenth and optionFourteenth is the last group and button set;
     * every field after it is a MyTextView.
     */
    public final android.widget.RadioGroup groupFifteen;

    public final android.widget.RadioButton optionThirteenth;

    public final android.widget.RadioButton optionFourteenth;

    public final com.rensatec.mobile.pt.widget.components.MyTextView textFifteenth;

    public final com.rensatec.mobile.pt.widget.components.MyTextView textSixteenth;

    public final com.rensatec.mobile.pt.widget.components.MyTextView textSeventeenth;

    public final com.rensatec.mobile.pt.widget.components.MyTextView textEighteenth;

    public final com.rensatec.mobile.pt.widget.components.MyTextView textNineteenth;

    public final com.rensatec.mobile.pt.widget.components.MyTextView textTwenty;

    public final com.rensatec.mobile.pt.widget.components.MyTextView textTwentyOne;

    public final com.rensatec.mobile.pt.widget.components.MyTextView textTwentyTwo;

    public final com.rensatec.mobile.pt.widget.components.MyTextView textTwentyThree;

    public final com.rensatec.mobile.pt.widget.components.MyTextView textTwentyFour;

    public final com.rensatec.mobile.pt.widget.components.MyTextView textTwentyFive;

    public final com.rensatec.mobile.pt.widget.components.MyTextView textTwentySix;

    public final com.rensatec.mobile.pt.widget.components.MyTextView textTwentySeven;

    /**
     * Parameters are positional and many share a type, so a subclass that swaps two same-typed
     * arguments, for example two MyTextViews or two RadioButtons, still compiles yet wires each
     * view to the other field; arguments must follow the declared field order exactly.
     */
    protected AbstractDetailBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout frameUpper
        , android.widget.FrameLayout frameLower
        , android.widget.LinearLayout rowFirst
        , android.widget.LinearLayout rowSecond
        , android.widget.LinearLayout rowThird
        , android.widget.LinearLayout rowFourth
        , android.widget.LinearLayout rowFifth
        , android.widget.LinearLayout rowSixth
        , android.widget.Button buttonPrimary
        , android.widget.Button buttonSecondary
        , com.rensatec.mobile.pt.widget.components.MyTextView titleText
        , android.widget.RadioGroup optionGroup
        , android.widget.RadioButton optionFirst
        , android.widget.RadioButton optionSecond
        , com.rensatec.mobile.pt.widget.components.MyTextView labelFirst
        , com.rensatec.mobile.pt.widget.components.MyTextView labelSecond
        , android.widget.RadioGroup optionGroupTwo
        , android.widget.RadioButton optionThird
        , android.widget.RadioButton optionFourth
        , com.rensatec.mobile.pt.widget.components.MyTextView headerText
        , android.widget.ImageView iconFirst
        , android.widget.ImageView iconSecond
        , android.widget.ImageView iconThird
        , android.widget.ImageView iconFourth
        , android.widget.ImageView iconFifth
        , android.widget.ImageView iconSixth
        , android.widget.RadioGroup groupSeven
        , android.widget.RadioButton optionFifth
        , android.widget.RadioButton optionSixth
        , android.widget.RadioGroup groupEight
        , android.widget.RadioButton optionSeventh
        , android.widget.RadioButton optionEighth
        , android.widget.RadioGroup groupNine
        , android.widget.RadioButton optionNinth
        , android.widget.RadioButton optionTenth
        , android.widget.LinearLayout rowEleventh
        , android.widget.ScrollView scrollPanel
        , com.rensatec.mobile.pt.widget.components.MyTextView textEleventh
        , android.widget.RadioGroup groupTwelve
        , android.widget.RadioButton optionEleventh
        , android.widget.RadioButton optionTwelfth
        , com.rensatec.mobile.pt.widget.components.MyTextView textTwelfth
        , com.rensatec.mobile.pt.widget.components.MyTextView textThirteenth
        , com.rensatec.mobile.pt.widget.components.MyTextView textFourteenth
        , android.widget.RadioGroup groupFifteen
        , android.widget.RadioButton optionThirteenth
        , android.widget.RadioButton optionFourteenth
        , com.rensatec.mobile.pt.widget.components.MyTextView textFifteenth
        , com.rensatec.mobile.pt.widget.components.MyTextView textSixteenth
        , com.rensatec.mobile.pt.widget.components.MyTextView textSeventeenth
        , com.rensatec.mobile.pt.widget.components.MyTextView textEighteenth
        , com.rensatec.mobile.pt.widget.components.MyTextView textNineteenth
        , com.rensatec.mobile.pt.widget.components.MyTextView textTwenty
        , com.rensatec.mobile.pt.widget.components.MyTextView textTwentyOne
        , com.rensatec.mobile.pt.widget.components.MyTextView textTwentyTwo
        , com.rensatec.mobile.pt.widget.components.MyTextView textTwentyThree
        , com.rensatec.mobile.pt.widget.components.MyTextView textTwentyFour
        , com.rensatec.mobile.pt.widget.components.MyTextView textTwentyFive
        , com.rensatec.mobile.pt.widget.components.MyTextView textTwentySix
        , com.rensatec.mobile.pt.widget.components.MyTextView textTwentySeven
    ) {
        // Java requires the superclass constructor to run before any field of this class is
        // assigned, so ViewDataBinding is set up with the component, root and localFieldCount
        // first; localFieldCount passes through unchanged.
        super(bindingComponent, root, localFieldCount);
        // The stores run in field order and only copy references; no view is inflated, inspected
        // or modified by them.
        this.frameUpper = frameUpper;
        this.frameLower = frameLower;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.rowThird = rowThird;
        this.rowFourth = rowFourth;
        this.rowFifth = rowFifth;
        this.rowSixth = rowSixth;
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
        this.titleText = titleText;
        this.optionGroup = optionGroup;
        this.optionFirst = optionFirst;
        this.optionSecond = optionSecond;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.optionGroupTwo = optionGroupTwo;
        this.optionThird = optionThird;
        this.optionFourth = optionFourth;
        this.headerText = headerText;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.iconFifth = iconFifth;
        this.iconSixth = iconSixth;
        this.groupSeven = groupSeven;
        this.optionFifth = optionFifth;
        this.optionSixth = optionSixth;
        this.groupEight = groupEight;
        this.optionSeventh = optionSeventh;
        this.optionEighth = optionEighth;
        this.groupNine = groupNine;
        this.optionNinth = optionNinth;
        this.optionTenth = optionTenth;
        this.rowEleventh = rowEleventh;
        this.scrollPanel = scrollPanel;
        this.textEleventh = textEleventh;
        this.groupTwelve = groupTwelve;
        this.optionEleventh = optionEleventh;
        this.optionTwelfth = optionTwelfth;
        this.textTwelfth = textTwelfth;
        this.textThirteenth = textThirteenth;
        this.textFourteenth = textFourteenth;
        this.groupFifteen = groupFifteen;
        this.optionThirteenth = optionThirteenth;
        this.optionFourteenth = optionFourteenth;
        this.textFifteenth = textFifteenth;
        this.textSixteenth = textSixteenth;
        this.textSeventeenth = textSeventeenth;
        this.textEighteenth = textEighteenth;
        this.textNineteenth = textNineteenth;
        this.textTwenty = textTwenty;
        this.textTwentyOne = textTwentyOne;
        this.textTwentyTwo = textTwentyTwo;
        this.textTwentyThree = textTwentyThree;
        this.textTwentyFour = textTwentyFour;
        this.textTwentyFive = textTwentyFive;
        this.textTwentySix = textTwentySix;
        // With this last store every field is set, so a subclass constructor may use any of them
        // once its super call returns.
        this.textTwentySeven = textTwentySeven;
    }
}
