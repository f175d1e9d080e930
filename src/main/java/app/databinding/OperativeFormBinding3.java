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

/**
 * Form of five panels with containers, buttons, dividers, a date field and two edit fields. Every
 * field is final and is set once by the subclass constructor.
 */
public abstract class OperativeFormBinding3 extends ViewDataBinding {
    public final LinearLayout eighthContainer;
    public final LinearLayout fifthContainer;
    public final Button fifthButton;
    public final LinearLayout firstContainer;
    public final Button firstButton;
    public final Button fourthButton;
    public final LinearLayout fourthContainer;
    public final LinearLayout ninthContainer;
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
    public final OperativeLayout operativeLayout;
    public final View dividerFive;
    public final View dividerFour;
    public final View dividerOne;
    public final View dividerThree;
    public final View dividerTwo;
    public final OperativePanelLayout panelFive;
    public final OperativePanelLayout panelFour;
    public final OperativePanelLayout panelOne;
    public final OperativePanelLayout panelThree;
    public final OperativePanelLayout panelTwo;
    public final MyTextView titleText;
    public final MyTextView valueText;

    /**
     * The views are passed positionally and interleaved by type: four Buttons, a LinearLayout,
     * then the fifth Button. Arguments of the same type next to each other, such as the Buttons,
     * dividers, MyEditTexts and panels, can be swapped without a compile error. Subclasses must
     * keep this exact order.
     */
    protected OperativeFormBinding3(Object obj, View view, int i, Button button, Button button2, Button button3, Button button4, LinearLayout linearLayout, Button button5, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, View view2, View view3, View view4, View view5, View view6, LinearLayout linearLayout5, LinearLayout linearLayout6, MyDateText myDateText, MyEditText myEditText, MyEditText myEditText2, LinearLayout linearLayout7, MyTextView myTextView, MyTextView myTextView2, OperativePanelLayout operativePanelLayout, OperativePanelLayout operativePanelLayout2, OperativePanelLayout operativePanelLayout3, OperativePanelLayout operativePanelLayout4, OperativePanelLayout operativePanelLayout5, OperativeLayout operativeLayout, LinearLayout linearLayout8, LinearLayout linearLayout9, LinearLayout linearLayout10) {
        super(obj, view, i);
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.fourthButton = button4;
        this.firstContainer = linearLayout;
        // fifthButton arrives after firstContainer, not together with the other four buttons.
        this.fifthButton = button5;
        this.secondContainer = linearLayout2;
        this.thirdContainer = linearLayout3;
        this.fourthContainer = linearLayout4;
        this.dividerOne = view2;
        this.dividerTwo = view3;
        this.dividerThree = view4;
        this.dividerFour = view5;
        this.dividerFive = view6;
        this.fifthContainer = linearLayout5;
        this.sixthContainer = linearLayout6;
        this.dateField = myDateText;
        // The first MyEditText becomes textField and the second becomes numberField.
        this.textField = myEditText;
        this.numberField = myEditText2;
        this.seventhContainer = linearLayout7;
        this.titleText = myTextView;
        this.valueText = myTextView2;
        this.panelOne = operativePanelLayout;
        this.panelTwo = operativePanelLayout2;
        this.panelThree = operativePanelLayout3;
        this.panelFour = operativePanelLayout4;
        this.panelFive = operativePanelLayout5;
        this.operativeLayout = operativeLayout;
        this.eighthContainer = linearLayout8;
        this.ninthContainer = linearLayout9;
        this.tenthContainer = linearLayout10;
    }
}
