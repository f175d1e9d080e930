/*
 * Holds typed references to the views of a layout with two text views, two buttons, two divider
 * views and a radio group, so callers reach them as fields instead of looking them up by id. A
 * subclass finds the views and hands them to the protected constructor, which sets each field
 * once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class ButtonGroupBinding extends ViewDataBinding {

    public final MyTextView primaryText;
    public final MyTextView secondaryText;
    public final Button primaryButton;
    public final View firstDivider;
    public final View secondDivider;
    public final Button secondaryButton;
    public final RadioGroup optionGroup;

    /**
     * Views are matched to fields only by position. primaryText and secondaryText share a type, as
     * do the two buttons and the two dividers, so swapping a pair of arguments still compiles but
     * wires each field to the other view.
     */
    protected ButtonGroupBinding(Object bindingComponent, View root, int localFieldCount, MyTextView primaryText,
                                 MyTextView secondaryText, Button primaryButton, View firstDivider, View secondDivider,
                                 Button secondaryButton, RadioGroup optionGroup) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.primaryButton = primaryButton;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.secondaryButton = secondaryButton;
        this.optionGroup = optionGroup;
    }
}
