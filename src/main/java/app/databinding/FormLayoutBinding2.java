/*
 * Abstract data-binding class that holds direct references to a form's views: seven MyTextView
 * labels, four MySpinner pickers, three MyEditText inputs, a Button, a LinearLayout and a
 * ScrollView. The protected constructor passes the binding component, the root view and the local
 * field count to ViewDataBinding. It then stores each view in a public final field, so callers
 * reach the views without looking them up by id.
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

/**
 * Being abstract, it is only created through a subclass, which supplies every view to the
 * constructor; the final fields are set once there and never change.
 */
public abstract class FormLayoutBinding2 extends ViewDataBinding {
    public final MyTextView firstTextView;
    public final MySpinner firstSpinner;
    public final Button actionButton;
    public final LinearLayout contentLayout;
    public final MySpinner secondSpinner;
    public final MyTextView secondTextView;
    public final MyTextView thirdTextView;
    public final MySpinner thirdSpinner;
    public final MyTextView fourthTextView;
    public final MySpinner fourthSpinner;
    public final MyTextView fifthTextView;
    public final ScrollView scrollView;
    public final MyEditText firstEditText;
    public final MyEditText secondEditText;
    public final MyTextView sixthTextView;
    public final MyEditText thirdEditText;
    public final MyTextView seventhTextView;

    /**
     * Each view parameter after localFieldCount is copied unchanged into the field of the same
     * name. A subclass that swapped two arguments of the same type would bind the wrong view
     * without any error.
     */
    protected FormLayoutBinding2(Object dataBindingComponent, View root, int localFieldCount, MyTextView firstTextView, MySpinner firstSpinner, Button actionButton, LinearLayout contentLayout, MySpinner secondSpinner, MyTextView secondTextView, MyTextView thirdTextView, MySpinner thirdSpinner, MyTextView fourthTextView, MySpinner fourthSpinner, MyTextView fifthTextView, ScrollView scrollView, MyEditText firstEditText, MyEditText secondEditText, MyTextView sixthTextView, MyEditText thirdEditText, MyTextView seventhTextView) {
        super(dataBindingComponent, root, localFieldCount);
        this.firstTextView = firstTextView;
        this.firstSpinner = firstSpinner;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.secondSpinner = secondSpinner;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.thirdSpinner = thirdSpinner;
        this.fourthTextView = fourthTextView;
        this.fourthSpinner = fourthSpinner;
        this.fifthTextView = fifthTextView;
        this.scrollView = scrollView;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.sixthTextView = sixthTextView;
        this.thirdEditText = thirdEditText;
        this.seventhTextView = seventhTextView;
    }
}
