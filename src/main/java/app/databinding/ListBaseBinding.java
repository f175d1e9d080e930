/*
 * Holds the views of a list screen as public final fields: an icon, a ListView, five MyTextView
 * labels and a root LinearLayout. A concrete subclass such as ListBinding locates them and passes
 * them up once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class ListBaseBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final ListView listView;
    public final MyTextView firstText;
    public final MyTextView secondText;
    public final MyTextView subtitleText;
    public final MyTextView thirdText;
    /**
     * In ListBinding this is slot 0, the root view, and its tag is cleared there.
     */
    public final LinearLayout rootLayout;
    public final MyTextView titleText;

    /**
     * Stores each argument unchanged; parameter order, not field order, decides which view lands
     * in which field.
     */
    protected ListBaseBinding(final Object bindingComponent, final View root, final int componentCount, final LinearLayout rootLayout, final ImageView iconView, final ListView listView, final MyTextView titleText, final MyTextView subtitleText, final MyTextView firstText, final MyTextView secondText, final MyTextView thirdText) {
        super(bindingComponent, root, componentCount);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.listView = listView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
