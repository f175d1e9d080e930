/*
 * Declares a base binding that holds five view references: two buttons, two text views and an
 * icon. A subclass sets them once through the protected constructor, and the class adds no
 * behaviour beyond ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class DualButtonBinding extends ViewDataBinding {
    public final Button positiveButton;
    public final Button negativeButton;
    public final MyTextView titleText;
    public final MyTextView bodyText;
    public final ImageView iconImage;

    /**
     * Subclasses pass their mapped views in this exact parameter order. Each final field is
     * assigned only here.
     */
    protected DualButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button positiveButton
        , Button negativeButton
        , MyTextView titleText
        , MyTextView bodyText
        , ImageView iconImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.iconImage = iconImage;
    }
}
