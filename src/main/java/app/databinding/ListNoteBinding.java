/*
 * Holds final references to a list view and a text view, set once by a subclass through the
 * protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class ListNoteBinding extends ViewDataBinding {

    public final ListView itemList;
    public final MyTextView emptyText;

    /**
     * Passes bindingComponent, root and localFieldCount unchanged to ViewDataBinding before
     * storing the two views.
     */
    protected ListNoteBinding(Object bindingComponent, View root, int localFieldCount, ListView itemList, MyTextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.itemList = itemList;
        this.emptyText = emptyText;
    }
}
