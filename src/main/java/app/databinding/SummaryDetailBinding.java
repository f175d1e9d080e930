/*
 * Holds final references to the views of a summary layout: nine text views, an image view and two
 * plain divider views. A subclass finds these views and passes them to the protected constructor,
 * which stores each one once. The class itself reads or changes none of them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class SummaryDetailBinding extends ViewDataBinding {

    public final MyTextView headerText;
    public final MyTextView firstValueText;
    public final MyTextView secondValueText;
    public final MyTextView thirdValueText;
    public final View dividerView;
    public final ImageView iconImage;
    public final MyTextView fourthValueText;
    public final MyTextView fifthValueText;
    public final MyTextView sixthValueText;
    public final View footerDividerView;
    public final MyTextView seventhValueText;
    public final MyTextView eighthValueText;

    /**
     * The nine MyTextView parameters are matched only by position, so swapping any two compiles
     * but puts each text view in the other's field. The order follows the field declarations.
     */
    protected SummaryDetailBinding(Object bindingComponent, View root, int localFieldCount, MyTextView headerText,
                                   MyTextView firstValueText, MyTextView secondValueText, MyTextView thirdValueText,
                                   View dividerView, ImageView iconImage, MyTextView fourthValueText,
                                   MyTextView fifthValueText, MyTextView sixthValueText, View footerDividerView,
                                   MyTextView seventhValueText, MyTextView eighthValueText) {
        // Passes bindingComponent, root and localFieldCount unchanged to ViewDataBinding before
        // any view field is set.
        super(bindingComponent, root, localFieldCount);
        this.headerText = headerText;
        this.firstValueText = firstValueText;
        this.secondValueText = secondValueText;
        this.thirdValueText = thirdValueText;
        this.dividerView = dividerView;
        this.iconImage = iconImage;
        this.fourthValueText = fourthValueText;
        this.fifthValueText = fifthValueText;
        this.sixthValueText = sixthValueText;
        this.footerDividerView = footerDividerView;
        this.seventhValueText = seventhValueText;
        this.eighthValueText = eighthValueText;
    }
}
