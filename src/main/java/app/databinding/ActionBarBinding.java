/*
 * Declares a base binding type that holds thirteen public final view references of mixed widget
 * types for an action bar layout. A subclass supplies every view once through the protected
 * constructor. The class adds no behaviour of its own: view lookup, dirty tracking and rebinding
 * live in the subclass and in ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class ActionBarBinding extends ViewDataBinding {

    public final Button buttonOne;
    public final Button buttonTwo;
    public final Button buttonThree;
    public final Button buttonFour;
    public final ImageButton closeButton;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final LinearLayout topLayout;
    public final LinearLayout bottomLayout;
    public final MyTextView titleText;
    public final MyTextView subtitleText;
    public final View topDivider;
    public final View bottomDivider;

    /**
     * Receives every view already resolved and sets each field exactly once. Because the fields
     * are final, the only way to swap a view is to build a new binding. The parameter order is the
     * contract that subclasses follow when they pass views by position.
     */
    protected ActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button buttonOne
        , Button buttonTwo
        , Button buttonThree
        , Button buttonFour
        , ImageButton closeButton
        , ImageView leftIcon
        , ImageView rightIcon
        , LinearLayout topLayout
        , LinearLayout bottomLayout
        , MyTextView titleText
        , MyTextView subtitleText
        , View topDivider
        , View bottomDivider
    ) {
        // The root view and local field count go to ViewDataBinding before any view field is
        // assigned, because Java requires the superclass constructor to run first.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.closeButton = closeButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }
}
