/*
 * Holds a screen's action button, message label and RecyclerView as public final fields, which a
 * concrete binding passes in once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {
    public final Button actionButton;
    public final MyTextView messageText;
    public final RecyclerView recyclerView;

    /**
     * Stores the three views as passed; nothing is checked for null.
     */
    protected RecyclerBaseBinding(final Object bindingComponent, final View root, final int componentCount, final Button actionButton, final MyTextView messageText, final RecyclerView recyclerView) {
        super(bindingComponent, root, componentCount);
        this.actionButton = actionButton;
        this.messageText = messageText;
        this.recyclerView = recyclerView;
    }
}
