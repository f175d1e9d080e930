/*
 * Abstract holder for three views, an image, a list and a text view, which a concrete binding
 * finds in an inflated layout and hands up through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class ImageListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ListView itemList;
    @NonNull
    public final MyTextView emptyText;

    /**
     * Arguments are positional, so a subclass must pass the image, list and text view in this
     * order, and nothing here checks them for null.
     */
    protected ImageListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , @NonNull ImageView iconImage
            , @NonNull ListView itemList
            , @NonNull MyTextView emptyText
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.iconImage = iconImage;
        this.itemList = itemList;
        this.emptyText = emptyText;
    }


}
