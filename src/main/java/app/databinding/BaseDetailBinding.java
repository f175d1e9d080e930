/*
 * Holds direct references to the views of one detail screen, so other code can reach each view
 * without searching the hierarchy by id. A subclass finds the views and passes them to the
 * constructor. The constructor first hands the binding component, root view and observed-field
 * count to ViewDataBinding, then stores each view in a public final field. Nothing here reads or
 * changes the views; each field is set once and never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.MyToggle;
import com.rensatec.mobile.pt.widget.components.OperativeLayout;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

public abstract class BaseDetailBinding extends ViewDataBinding {

    /**
     * Each field is public and final, so it stays fixed for the life of the binding. It holds
     * exactly the reference the subclass passed in, with no check or copy.
     */
    public final LinearLayout linearLayoutA;
    public final MyTextView textViewB;
    public final MyTextView textViewC;
    public final MyTextView textViewD;
    public final Button buttonE;
    public final MyTextView textViewF;
    public final LinearLayout linearLayoutG;
    public final LinearLayout linearLayoutH;
    public final MyDateText dateTextI;
    public final MyTextView textViewJ;
    public final MyTextView textViewK;
    public final MyTextView textViewL;
    public final MyEditText editTextM;
    /**
     * viewN, viewO and viewP are typed only as View, so only View methods are available on them
     * without a cast.
     */
    public final View viewN;
    public final View viewO;
    public final View viewP;
    public final ImageView imageViewQ;
    public final LinearLayout linearLayoutR;
    public final AmountEditText amountEditTextS;
    public final MySpinner spinnerT;
    public final MyTextView textViewU;
    public final MyTextView textViewV;
    public final MyEditText editTextW;
    public final MyEditText editTextX;
    public final MyEditText editTextY;
    public final OperativePanelLayout panelLayoutZ;
    public final OperativePanelLayout panelLayoutA0;
    public final OperativePanelLayout panelLayoutB0;
    public final OperativeLayout operativeLayoutC0;
    public final LinearLayout linearLayoutD0;
    public final LinearLayout linearLayoutE0;
    public final LinearLayout linearLayoutF0;
    public final MyTextView textViewG0;
    public final LinearLayout linearLayoutH0;
    public final MyDateText dateTextI0;
    public final ImageView imageViewJ0;
    public final ImageButton imageButtonK0;
    public final LinearLayout linearLayoutL0;
    public final MyTextView textViewM0;
    public final MyTextView textViewN0;
    public final MyEditText editTextO0;
    public final AmountEditText amountEditTextP0;
    /**
     * switchQ0 is a framework Switch, separate from the six MyToggle fields declared after it.
     */
    public final Switch switchQ0;
    public final LinearLayout linearLayoutR0;
    public final MyToggle toggleS0;
    public final MyToggle toggleT0;
    public final MyToggle toggleU0;
    public final MyTextView textViewV0;
    public final LinearLayout linearLayoutW0;
    public final MyToggle toggleX0;
    public final MyToggle toggleY0;
    public final MyToggle toggleZ0;
    public final MySpinner spinnerA0;

    /**
     * Parameters are positional and match the field declarations one to one. Many share a type:
     * thirteen MyTextView, eleven LinearLayout and six MyToggle. A subclass that swaps two
     * arguments of the same type still compiles but wires each field to the other view.
     * localFieldCount tells ViewDataBinding how many observable fields to track.
     */
    protected BaseDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                LinearLayout linearLayoutA, MyTextView textViewB, MyTextView textViewC,
                                MyTextView textViewD, Button buttonE, MyTextView textViewF,
                                LinearLayout linearLayoutG, LinearLayout linearLayoutH, MyDateText dateTextI,
                                MyTextView textViewJ, MyTextView textViewK, MyTextView textViewL,
                                MyEditText editTextM, View viewN, View viewO, View viewP,
                                ImageView imageViewQ, LinearLayout linearLayoutR, AmountEditText amountEditTextS,
                                MySpinner spinnerT, MyTextView textViewU, MyTextView textViewV,
                                MyEditText editTextW, MyEditText editTextX, MyEditText editTextY,
                                OperativePanelLayout panelLayoutZ, OperativePanelLayout panelLayoutA0,
                                OperativePanelLayout panelLayoutB0, OperativeLayout operativeLayoutC0,
                                LinearLayout linearLayoutD0, LinearLayout linearLayoutE0,
                                LinearLayout linearLayoutF0, MyTextView textViewG0,
                                LinearLayout linearLayoutH0, MyDateText dateTextI0,
                                ImageView imageViewJ0, ImageButton imageButtonK0,
                                LinearLayout linearLayoutL0, MyTextView textViewM0,
                                MyTextView textViewN0, MyEditText editTextO0,
                                AmountEditText amountEditTextP0, Switch switchQ0,
                                LinearLayout linearLayoutR0, MyToggle toggleS0,
                                MyToggle toggleT0, MyToggle toggleU0,
                                MyTextView textViewV0, LinearLayout linearLayoutW0,
                                MyToggle toggleX0, MyToggle toggleY0,
                                MyToggle toggleZ0, MySpinner spinnerA0) {
        // Java requires the superclass call first, so the binding's base state (root and
        // component) exists before any view field is stored.
        super(bindingComponent, root, localFieldCount);
        // These are plain copies with no checks: a null argument is stored as null, and the field
        // stays that way for the binding's lifetime.
        this.linearLayoutA = linearLayoutA;
        this.textViewB = textViewB;
        this.textViewC = textViewC;
        this.textViewD = textViewD;
        this.buttonE = buttonE;
        this.textViewF = textViewF;
        this.linearLayoutG = linearLayoutG;
        this.linearLayoutH = linearLayoutH;
        this.dateTextI = dateTextI;
        this.textViewJ = textViewJ;
        this.textViewK = textViewK;
        this.textViewL = textViewL;
        this.editTextM = editTextM;
        this.viewN = viewN;
        this.viewO = viewO;
        this.viewP = viewP;
        this.imageViewQ = imageViewQ;
        this.linearLayoutR = linearLayoutR;
        this.amountEditTextS = amountEditTextS;
        this.spinnerT = spinnerT;
        this.textViewU = textViewU;
        this.textViewV = textViewV;
        this.editTextW = editTextW;
        this.editTextX = editTextX;
        this.editTextY = editTextY;
        this.panelLayoutZ = panelLayoutZ;
        this.panelLayoutA0 = panelLayoutA0;
        this.panelLayoutB0 = panelLayoutB0;
        this.operativeLayoutC0 = operativeLayoutC0;
        this.linearLayoutD0 = linearLayoutD0;
        this.linearLayoutE0 = linearLayoutE0;
        this.linearLayoutF0 = linearLayoutF0;
        this.textViewG0 = textViewG0;
        this.linearLayoutH0 = linearLayoutH0;
        this.dateTextI0 = dateTextI0;
        this.imageViewJ0 = imageViewJ0;
        this.imageButtonK0 = imageButtonK0;
        this.linearLayoutL0 = linearLayoutL0;
        this.textViewM0 = textViewM0;
        this.textViewN0 = textViewN0;
        this.editTextO0 = editTextO0;
        this.amountEditTextP0 = amountEditTextP0;
        this.switchQ0 = switchQ0;
        this.linearLayoutR0 = linearLayoutR0;
        this.toggleS0 = toggleS0;
        this.toggleT0 = toggleT0;
        this.toggleU0 = toggleU0;
        this.textViewV0 = textViewV0;
        this.linearLayoutW0 = linearLayoutW0;
        this.toggleX0 = toggleX0;
        this.toggleY0 = toggleY0;
        this.toggleZ0 = toggleZ0;
        this.spinnerA0 = spinnerA0;
    }
}
