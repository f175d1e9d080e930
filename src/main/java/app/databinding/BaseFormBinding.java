/*
 * Holds the views of a form screen in public final fields so other code can reach them directly:
 * spinners, edit texts, an amount field, a switch and several panel layouts. FormPanelBinding2
 * below locates the views and passes them in. This constructor forwards the component, root and
 * field count to ViewDataBinding and stores each view once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.OperativeLayout;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

public abstract class BaseFormBinding extends ViewDataBinding {

    public final LinearLayout linearLayoutA;
    public final MySpinner spinnerB;
    public final ImageButton imageButtonC;
    public final LinearLayout linearLayoutD;
    public final MyEditText editTextE;
    public final Button buttonF;
    public final MySpinner spinnerG;
    public final MyTextView textViewH;
    public final LinearLayout linearLayoutI;
    public final MyEditText editTextJ;
    public final MyTextView textViewK;
    /**
     * viewL through viewP are plain View references. FormPanelBinding2 fills them from slots 7,
     * 10, 6, 8 and 9, all of which come from its id table rather than from binding tags.
     */
    public final View viewL;
    public final View viewM;
    public final View viewN;
    public final View viewO;
    public final View viewP;
    public final MyTextView textViewQ;
    public final LinearLayout linearLayoutR;
    public final AmountEditText amountEditTextS;
    public final LinearLayout linearLayoutT;
    public final MyEditText editTextU;
    public final MyTextView textViewV;
    /**
     * FormPanelBinding2 clears the binding tags of the four OperativePanelLayout fields and of
     * linearLayoutD0 once construction is done.
     */
    public final OperativePanelLayout panelLayoutW;
    public final OperativePanelLayout panelLayoutX;
    public final OperativePanelLayout panelLayoutY;
    public final OperativePanelLayout panelLayoutZ;
    public final OperativeLayout operativeLayoutA0;
    public final LinearLayout linearLayoutB0;
    public final LinearLayout linearLayoutC0;
    public final LinearLayout linearLayoutD0;
    public final Switch switchE0;

    /**
     * Arguments are positional, in field order. Several parameters share a type (two MySpinner,
     * and several MyEditText, MyTextView and View), so a swapped pair still compiles and crosses
     * the fields. For example, FormPanelBinding2 passes slot 21 as spinnerB and slot 14 as
     * spinnerG; reversing them would compile unchanged.
     */
    protected BaseFormBinding(Object bindingComponent, View root, int localFieldCount,
                              LinearLayout linearLayoutA, MySpinner spinnerB, ImageButton imageButtonC,
                              LinearLayout linearLayoutD, MyEditText editTextE, Button buttonF,
                              MySpinner spinnerG, MyTextView textViewH, LinearLayout linearLayoutI,
                              MyEditText editTextJ, MyTextView textViewK, View viewL, View viewM,
                              View viewN, View viewO, View viewP, MyTextView textViewQ,
                              LinearLayout linearLayoutR, AmountEditText amountEditTextS,
                              LinearLayout linearLayoutT, MyEditText editTextU, MyTextView textViewV,
                              OperativePanelLayout panelLayoutW, OperativePanelLayout panelLayoutX,
                              OperativePanelLayout panelLayoutY, OperativePanelLayout panelLayoutZ,
                              OperativeLayout operativeLayoutA0, LinearLayout linearLayoutB0,
                              LinearLayout linearLayoutC0, LinearLayout linearLayoutD0,
                              Switch switchE0) {
        // ViewDataBinding is set up first. FormPanelBinding2 passes 0 for localFieldCount because
        // it observes no fields.
        super(bindingComponent, root, localFieldCount);
        // Each argument, null included, is kept as given for the binding's lifetime.
        this.linearLayoutA = linearLayoutA;
        this.spinnerB = spinnerB;
        this.imageButtonC = imageButtonC;
        this.linearLayoutD = linearLayoutD;
        this.editTextE = editTextE;
        this.buttonF = buttonF;
        this.spinnerG = spinnerG;
        this.textViewH = textViewH;
        this.linearLayoutI = linearLayoutI;
        this.editTextJ = editTextJ;
        this.textViewK = textViewK;
        this.viewL = viewL;
        this.viewM = viewM;
        this.viewN = viewN;
        this.viewO = viewO;
        this.viewP = viewP;
        this.textViewQ = textViewQ;
        this.linearLayoutR = linearLayoutR;
        this.amountEditTextS = amountEditTextS;
        this.linearLayoutT = linearLayoutT;
        this.editTextU = editTextU;
        this.textViewV = textViewV;
        this.panelLayoutW = panelLayoutW;
        this.panelLayoutX = panelLayoutX;
        this.panelLayoutY = panelLayoutY;
        this.panelLayoutZ = panelLayoutZ;
        this.operativeLayoutA0 = operativeLayoutA0;
        this.linearLayoutB0 = linearLayoutB0;
        this.linearLayoutC0 = linearLayoutC0;
        this.linearLayoutD0 = linearLayoutD0;
        this.switchE0 = switchE0;
    }
}
