/*
 * Holds typed references to the views of a form layout: header, body, button, detail and footer
 * rows, four text views, an action button and four plain View dividers and separators. A subclass
 * finds the views and hands them to the constructor, which stores each in a final public field.
 * Callers use these fields directly rather than looking views up.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class FormLayoutBinding extends ViewDataBinding {
    public final Button actionButton;
    public final MyTextView amountText;
    public final LinearLayout bodyContainer;
    public final LinearLayout buttonContainer;
    public final LinearLayout detailContainer;
    /**
     * Typed only as View, so any view class fits these slots; callers can change visibility or
     * size but get no widget-specific methods.
     */
    public final View dividerBottom;
    public final View dividerMiddle;
    public final View dividerTop;
    public final LinearLayout footerContainer;
    public final LinearLayout headerContainer;
    public final MyTextView noteText;
    public final View separator;
    public final MyTextView subtitleText;
    public final MyTextView titleText;

    /**
     * Argument order differs from field order, and many arguments share a type (five
     * LinearLayouts, four Views, four MyTextViews). A swapped pair compiles but binds the wrong
     * view, so each subclass call must follow this signature exactly.
     */
    protected FormLayoutBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, LinearLayout headerContainer, LinearLayout footerContainer, MyTextView titleText, MyTextView subtitleText, LinearLayout bodyContainer, LinearLayout buttonContainer, View dividerTop, View dividerMiddle, View dividerBottom, MyTextView amountText, LinearLayout detailContainer, MyTextView noteText, View separator) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.headerContainer = headerContainer;
        this.footerContainer = footerContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyContainer = bodyContainer;
        this.buttonContainer = buttonContainer;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.amountText = amountText;
        this.detailContainer = detailContainer;
        this.noteText = noteText;
        this.separator = separator;
    }
}
