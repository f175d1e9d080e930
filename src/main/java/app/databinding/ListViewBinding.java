/*
 * Holds an icon, a LinearLayout container, a ListView and two text views for a list layout, each
 * stored once in a final field by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class ListViewBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final LinearLayout listContainer;
    public final ListView listView;
    public final MyTextView subtitleText;
    public final MyTextView titleText;

    /**
     * The list sits between the container and the texts in the parameter order; subclasses must
     * follow it, since the two MyTextViews are easy to swap unnoticed.
     */
    protected ListViewBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, LinearLayout listContainer, ListView listView, MyTextView titleText, MyTextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.listContainer = listContainer;
        this.listView = listView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
