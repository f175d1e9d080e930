/*
 * Declares a base binding that holds four view references: two buttons, a message text and an
 * icon. A subclass sets them once through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class ButtonPairBinding extends ViewDataBinding {
    public final Button confirmButton;
    public final Button cancelButton;
    public final MyTextView messageText;
    public final ImageView iconImage;

    /**
     * The parameter order is the positional contract a subclass follows when it hands over its
     * mapped views.
     */
    protected ButtonPairBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button confirmButton
        , Button cancelButton
        , MyTextView messageText
        , ImageView iconImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.messageText = messageText;
        this.iconImage = iconImage;
    }
}
