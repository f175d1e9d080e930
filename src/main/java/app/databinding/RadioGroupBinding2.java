/*
 * Abstract binding holding the views of a radio-choice layout as public final fields, each set
 * once by the constructor. The views are two Buttons, two RadioButtons, a RadioGroup, two
 * MyTextViews, two divider Views and a LinearLayout container.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class RadioGroupBinding2 extends ViewDataBinding {

    // views
    public final Button button;
    public final View firstDivider;
    public final View secondDivider;
    public final MyTextView messageText;
    public final RadioButton radioOne;
    public final RadioButton radioTwo;
    public final RadioGroup radioGroup;
    public final LinearLayout container;
    public final MyTextView titleText;
    public final Button actionButton;

    /**
     * A subclass passes ten views in this order. button comes first and actionButton eighth, both
     * typed Button, so swapping them compiles but binds the wrong views.
     */
    protected RadioGroupBinding2(Object bindingComponent, View root, int localFieldCount
        , Button button
        , MyTextView titleText
        , View firstDivider
        , View secondDivider
        , LinearLayout container
        , RadioButton radioOne
        , RadioButton radioTwo
        , Button actionButton
        , RadioGroup radioGroup
        , MyTextView messageText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.titleText = titleText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.container = container;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.actionButton = actionButton;
        this.radioGroup = radioGroup;
        this.messageText = messageText;
    }

}
