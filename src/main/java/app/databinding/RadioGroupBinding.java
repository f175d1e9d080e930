/*
 * Holds final references to the views of a layout with two text views, a confirm and a cancel
 * button, two divider views, a radio group and two radio buttons. A subclass finds these views and
 * passes them to the protected constructor, which sets each field once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class RadioGroupBinding extends ViewDataBinding {

    public final MyTextView titleText;
    public final MyTextView subtitleText;
    public final Button confirmButton;
    public final View firstDivider;
    public final View secondDivider;
    public final Button cancelButton;
    public final RadioGroup optionGroup;
    public final RadioButton firstOption;
    public final RadioButton secondOption;

    /**
     * Arguments are matched only by position. Pairs of the same type, such as the two buttons, the
     * two dividers or the two radio buttons, still compile when swapped, but each view then lands
     * in the other's field.
     */
    protected RadioGroupBinding(Object bindingComponent, View root, int localFieldCount, MyTextView titleText,
                                MyTextView subtitleText, Button confirmButton, View firstDivider, View secondDivider,
                                Button cancelButton, RadioGroup optionGroup, RadioButton firstOption,
                                RadioButton secondOption) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.confirmButton = confirmButton;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.cancelButton = cancelButton;
        this.optionGroup = optionGroup;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }
}
