/*
 * Holds typed references to the views of a list-based layout: an icon, header, body and footer
 * rows, three text views, a ListView and a RelativeLayout. A subclass finds the views and passes
 * them to the constructor. The fields are final, so each reference is fixed for the life of the
 * binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class ContainerBinding extends ViewDataBinding {
    public final LinearLayout bodyContainer;
    public final LinearLayout footerContainer;
    public final LinearLayout headerContainer;
    public final ImageView iconView;
    public final ListView itemList;
    public final RelativeLayout rootLayout;
    public final MyTextView subtitleText;
    public final MyTextView titleText;
    public final MyTextView valueText;

    /**
     * Views arrive in a different order from the field list. Three LinearLayouts and three
     * MyTextViews share a type, so a subclass that swaps two of them still compiles but wires the
     * wrong view.
     */
    protected ContainerBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, LinearLayout headerContainer, LinearLayout bodyContainer, LinearLayout footerContainer, MyTextView titleText, MyTextView subtitleText, MyTextView valueText, ListView itemList, RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.headerContainer = headerContainer;
        this.bodyContainer = bodyContainer;
        this.footerContainer = footerContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.itemList = itemList;
        this.rootLayout = rootLayout;
    }
}
