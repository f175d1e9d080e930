/*
 * Holds a header LinearLayout, a ListView and a title text view for a list panel, set once by the
 * constructor from views a subclass locates.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class ListPanelBinding extends ViewDataBinding {
    public final LinearLayout headerContainer;
    public final ListView itemList;
    public final MyTextView titleText;

    /**
     * Parameter order differs from field order; callers must pass header, list, then title.
     */
    protected ListPanelBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout headerContainer, ListView itemList, MyTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.headerContainer = headerContainer;
        this.itemList = itemList;
        this.titleText = titleText;
    }
}
