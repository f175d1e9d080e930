/*
 * Abstract binding for a form that holds its views as public final fields: a title, a spinner with
 * its label, four MyEditText inputs, eight further labels, two row layouts, a button container, a
 * submit button and a ScrollView. A concrete subclass locates each view and passes it to the
 * constructor. The constructor only stores the views and hands the component, root and
 * localFieldCount to the superclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class FormBinding extends ViewDataBinding {

    // views
    public final MyTextView titleText;
    public final Button submitButton;
    public final MySpinner spinner;
    public final MyTextView spinnerLabel;
    public final MyEditText firstInput;
    public final MyTextView firstLabel;
    public final MyTextView secondLabel;
    public final MyEditText secondInput;
    public final MyTextView thirdLabel;
    public final MyTextView fourthLabel;
    public final MyTextView fifthLabel;
    public final MyTextView sixthLabel;
    public final MyEditText thirdInput;
    public final MyTextView seventhLabel;
    public final MyEditText fourthInput;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final MyTextView footerLabel;
    public final LinearLayout buttonContainer;
    public final ScrollView scrollView;

    /**
     * Twenty views arrive in this order, and a subclass must match it exactly. Many of them share
     * the type MyTextView or MyEditText, so a swapped argument still compiles and binds the wrong
     * view without any error.
     */
    protected FormBinding(Object bindingComponent, View root, int localFieldCount
        , MyTextView titleText
        , MySpinner spinner
        , MyTextView spinnerLabel
        , MyEditText firstInput
        , MyTextView firstLabel
        , MyTextView secondLabel
        , MyEditText secondInput
        , MyTextView thirdLabel
        , MyTextView fourthLabel
        , MyTextView fifthLabel
        , MyTextView sixthLabel
        , Button submitButton
        , LinearLayout buttonContainer
        , MyEditText thirdInput
        , MyTextView seventhLabel
        , MyEditText fourthInput
        , LinearLayout firstRow
        , LinearLayout secondRow
        , MyTextView footerLabel
        , ScrollView scrollView
        ) {
        // The superclass must be built before any field is set. Each final field below is assigned
        // exactly once.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.spinner = spinner;
        this.spinnerLabel = spinnerLabel;
        this.firstInput = firstInput;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.secondInput = secondInput;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.submitButton = submitButton;
        this.buttonContainer = buttonContainer;
        this.thirdInput = thirdInput;
        this.seventhLabel = seventhLabel;
        this.fourthInput = fourthInput;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.footerLabel = footerLabel;
        this.scrollView = scrollView;
    }

}
