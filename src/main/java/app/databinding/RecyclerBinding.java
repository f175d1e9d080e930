/*
 * Holds the views of a RecyclerView-based layout: a LinearLayout container, an icon, the
 * RecyclerView and four text views. Each is stored once in a final public field by the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class RecyclerBinding extends ViewDataBinding {
    public final LinearLayout containerLayout;
    public final ImageView iconView;
    public final RecyclerView itemList;
    public final MyTextView subtitleText;
    public final MyTextView titleText;
    public final MyTextView valueText;
    public final MyTextView footerText;

    /**
     * Four MyTextView arguments are split around the list, container and icon; a subclass must
     * keep title, subtitle and value first and the footer text last.
     */
    protected RecyclerBinding(Object bindingComponent, View root, int localFieldCount, MyTextView titleText, MyTextView subtitleText, MyTextView valueText, RecyclerView itemList, LinearLayout containerLayout, ImageView iconView, MyTextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.itemList = itemList;
        this.containerLayout = containerLayout;
        this.iconView = iconView;
        this.footerText = footerText;
    }
}
