/*
 * Declares a base binding for a footer panel with nine public final view references: two buttons,
 * five linear layouts and two text views. A subclass supplies all of them once through the
 * protected constructor, and ViewDataBinding and the subclass handle lookup and rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class FooterPanelBinding extends ViewDataBinding {


    public final Button primaryButton;
    public final Button secondaryButton;
    public final LinearLayout firstCell;
    public final LinearLayout secondCell;
    public final LinearLayout thirdCell;
    public final LinearLayout fourthCell;
    public final MyTextView labelText;
    public final LinearLayout footerLayout;
    public final MyTextView footerText;

    /**
     * A subclass must pass views in this order, because fields are matched by position only.
     */
    protected FooterPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button primaryButton
        , Button secondaryButton
        , LinearLayout firstCell
        , LinearLayout secondCell
        , LinearLayout thirdCell
        , LinearLayout fourthCell
        , MyTextView labelText
        , LinearLayout footerLayout
        , MyTextView footerText
    ) {
        // Superclass setup runs first, and then each final field is written once.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.firstCell = firstCell;
        this.secondCell = secondCell;
        this.thirdCell = thirdCell;
        this.fourthCell = fourthCell;
        this.labelText = labelText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
    }
}
