/*
 * Abstract binding for a layout with a title, two LinearLayouts and two Switch controls, each
 * switch paired by name with a label. All seven views are public final fields assigned once by the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class SwitchBinding extends ViewDataBinding {

    // views
    public final MyTextView labelTwo;
    public final LinearLayout secondContainer;
    public final LinearLayout firstContainer;
    public final android.widget.Switch switchTwo;
    public final MyTextView labelOne;
    public final android.widget.Switch switchOne;
    public final MyTextView titleText;

    /**
     * Subclasses pass the views in this order. labelOne and labelTwo share a type, as do switchOne
     * and switchTwo, so a swap compiles without error.
     */
    protected SwitchBinding(Object bindingComponent, View root, int localFieldCount
        , MyTextView titleText
        , LinearLayout firstContainer
        , LinearLayout secondContainer
        , MyTextView labelOne
        , MyTextView labelTwo
        , android.widget.Switch switchOne
        , android.widget.Switch switchTwo
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
    }

}
