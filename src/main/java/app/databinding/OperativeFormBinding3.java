/*
 * Holds typed references to the views of an operative form: five buttons, ten LinearLayout
 * containers, five plain dividers, a date field, text and number edit fields, two text views, five
 * OperativePanelLayouts and an OperativeLayout. A subclass locates the views and passes all of
 * them to the constructor. The constructor stores each in a final public field, and callers use
 * these fields directly.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.OperativeLayout;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

public abstract class OperativeFormBinding3 extends ViewDataBinding {
    /**
     * Ten containers named by ordinal, from firstContainer to tenthContainer. Their position in
     * the constructor does not follow their ordinal.
     */
    public final LinearLayout eighthContainer;
    public final LinearLayout fifthContainer;
    public final Button fifthButton;
    public final LinearLayout firstContainer;
    public final Button firstButton;
    public final Button fourthButton;
    public final LinearLayout fourthContainer;
    public final LinearLayout ninthContainer;
    /**
     * The only date input; numberField and textField are both MyEditText, so only the argument
     * position separates them.
     */
    public final MyDateText dateField;
    public final MyEditText numberField;
    public final LinearLayout seventhContainer;
    public final LinearLayout sixthContainer;
    public final Button secondButton;
    public final LinearLayout secondContainer;
    public final MyEditText textField;
    public final LinearLayout tenthContainer;
    public final Button thirdButton;
    public final LinearLayout thirdContainer;
    /**
     * A single OperativeLayout, passed late in the argument list after the five panels.
     */
    public final OperativeLayout operativeLayout;
    /**
     * Plain View dividers, so only generic View methods such as visibility apply.
     */
    public final View dividerFive;
    public final View dividerFour;
    public final View dividerOne;
    public final View dividerThree;
    public final View dividerTwo;
    /**
     * Five OperativePanelLayouts, passed in order one to five.
     */
    public final OperativePanelLayout panelFive;
    public final OperativePanelLayout panelFour;
    public final OperativePanelLayout panelOne;
    public final OperativePanelLayout panelThree;
    public final OperativePanelLayout panelTwo;
    public final MyTextView titleText;
    public final MyTextView valueText;

    /**
     * The order is mixed: four buttons, then firstContainer, then fifthButton, then containers two
     * to four, then the dividers one to five. Runs of the same type (buttons, containers,
     * dividers, panels) compile with any order, so a subclass that shifts one argument silently
     * rewires several fields.
     */
    protected OperativeFormBinding3(Object bindingComponent, View root, int localFieldCount, Button firstButton, Button secondButton, Button thirdButton, Button fourthButton, LinearLayout firstContainer, Button fifthButton, LinearLayout secondContainer, LinearLayout thirdContainer, LinearLayout fourthContainer, View dividerOne, View dividerTwo, View dividerThree, View dividerFour, View dividerFive, LinearLayout fifthContainer, LinearLayout sixthContainer, MyDateText dateField, MyEditText textField, MyEditText numberField, LinearLayout seventhContainer, MyTextView titleText, MyTextView valueText, OperativePanelLayout panelOne, OperativePanelLayout panelTwo, OperativePanelLayout panelThree, OperativePanelLayout panelFour, OperativePanelLayout panelFive, OperativeLayout operativeLayout, LinearLayout eighthContainer, LinearLayout ninthContainer, LinearLayout tenthContainer) {
        // Only the first three arguments go to ViewDataBinding; the rest are stored below one by
        // one.
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.firstContainer = firstContainer;
        this.fifthButton = fifthButton;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.fourthContainer = fourthContainer;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.fifthContainer = fifthContainer;
        this.sixthContainer = sixthContainer;
        this.dateField = dateField;
        this.textField = textField;
        this.numberField = numberField;
        this.seventhContainer = seventhContainer;
        this.titleText = titleText;
        this.valueText = valueText;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.panelFive = panelFive;
        this.operativeLayout = operativeLayout;
        this.eighthContainer = eighthContainer;
        this.ninthContainer = ninthContainer;
        this.tenthContainer = tenthContainer;
    }
}
