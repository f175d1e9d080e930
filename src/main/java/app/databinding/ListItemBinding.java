/*
 * Base for a row layout with an icon, a LinearLayout row and two text views, plus the SlideItem
 * the row shows. Subclasses keep the item in setItem and copy its values into the views on the
 * next rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.onboarding.model.SlideItem;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class ListItemBinding extends ViewDataBinding {
    public final ImageView iconView;
    protected SlideItem item;
    public final LinearLayout rowContainer;
    public final MyTextView subtitleText;
    public final MyTextView titleText;

    /**
     * Implementations store the item and mark the binding dirty. The views change at the next
     * rebind, not during this call.
     */
    public abstract void setItem(SlideItem slideItem);

    protected ListItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, LinearLayout rowContainer, MyTextView titleText, MyTextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.rowContainer = rowContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
