package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

/**
 * Containers, texts, icon and a ListView under a RelativeLayout. The three LinearLayout and three
 * MyTextView parameters are positional, so subclasses must pass them in exactly this order.
 */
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

    protected ContainerBinding(Object obj, View view, int i, ImageView imageView, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, MyTextView myTextView, MyTextView myTextView2, MyTextView myTextView3, ListView listView, RelativeLayout relativeLayout) {
        super(obj, view, i);
        this.iconView = imageView;
        this.headerContainer = linearLayout;
        this.bodyContainer = linearLayout2;
        this.footerContainer = linearLayout3;
        this.titleText = myTextView;
        this.subtitleText = myTextView2;
        this.valueText = myTextView3;
        this.itemList = listView;
        this.rootLayout = relativeLayout;
    }
}
