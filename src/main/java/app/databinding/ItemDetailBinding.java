/*
 * Holds typed references to the views of a layout with six text views, a list view and an image
 * view. A subclass finds the views and passes them to the protected constructor, which sets each
 * final field once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class ItemDetailBinding extends ViewDataBinding {

    public final MyTextView titleText;
    public final MyTextView subtitleText;
    public final MyTextView amountText;
    public final ListView itemList;
    public final MyTextView dateText;
    public final ImageView iconImage;
    public final MyTextView statusText;
    public final MyTextView detailText;

    /**
     * Arguments are matched only by position. Six of them are MyTextView, so swapping two of those
     * still compiles and puts each text view in the other's field.
     */
    protected ItemDetailBinding(Object bindingComponent, View root, int localFieldCount, MyTextView titleText,
                                MyTextView subtitleText, MyTextView amountText, ListView itemList, MyTextView dateText,
                                ImageView iconImage, MyTextView statusText, MyTextView detailText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.itemList = itemList;
        this.dateText = dateText;
        this.iconImage = iconImage;
        this.statusText = statusText;
        this.detailText = detailText;
    }
}
