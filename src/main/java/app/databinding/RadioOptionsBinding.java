/*
 * Holds the views of an options popup as public final fields: three layouts, confirm, cancel and
 * close buttons, an input field and three radio buttons. A subclass such as PopupOptionsBinding
 * supplies them once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyEditText;

public abstract class RadioOptionsBinding extends ViewDataBinding {
    public final LinearLayout bottomLayout;
    public final Button cancelButton;
    public final Button confirmButton;
    public final ImageButton closeButton;
    public final MyEditText inputField;
    public final RadioButton optionOne;
    public final RadioButton optionThree;
    public final RadioButton optionTwo;
    public final LinearLayout middleLayout;
    public final LinearLayout topLayout;

    /**
     * Parameter order (top, middle, bottom layouts, then buttons, input and options) differs from
     * field declaration order; arguments are matched by position and stored without null checks.
     */
    protected RadioOptionsBinding(final Object bindingComponent, final View root, final int componentCount, final LinearLayout topLayout, final LinearLayout middleLayout, final LinearLayout bottomLayout, final Button confirmButton, final ImageButton closeButton, final MyEditText inputField, final Button cancelButton, final RadioButton optionOne, final RadioButton optionTwo, final RadioButton optionThree) {
        super(bindingComponent, root, componentCount);
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
        this.inputField = inputField;
        this.cancelButton = cancelButton;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
    }
}
