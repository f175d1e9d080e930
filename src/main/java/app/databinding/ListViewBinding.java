package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

/**
 * Header icon and texts above a ListView. The last two parameters are both MyTextView, so swapping
 * them swaps title and subtitle without a compile error.
 */
public abstract class ListViewBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final LinearLayout listContainer;
    public final ListView listView;
    public final MyTextView subtitleText;
    public final MyTextView titleText;

    protected ListViewBinding(Object obj, View view, int i, ImageView imageView, LinearLayout linearLayout, ListView listView, MyTextView myTextView, MyTextView myTextView2) {
        super(obj, view, i);
        this.iconView = imageView;
        this.listContainer = linearLayout;
        this.listView = listView;
        this.titleText = myTextView;
        this.subtitleText = myTextView2;
    }
}
