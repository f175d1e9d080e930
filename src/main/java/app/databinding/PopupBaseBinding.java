/*
 * Holds a popup's content layout, action button and title as public final fields. PopupBinding
 * finds these views and passes them in, and keeps the root layout in its own private field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class PopupBaseBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final Button actionButton;
    public final MyTextView titleText;

    /**
     * Stores the three views as given; nothing is checked for null.
     */
    protected PopupBaseBinding(final Object bindingComponent, final View root, final int componentCount, final LinearLayout contentLayout, final Button actionButton, final MyTextView titleText) {
        super(bindingComponent, root, componentCount);
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.titleText = titleText;
    }
}
