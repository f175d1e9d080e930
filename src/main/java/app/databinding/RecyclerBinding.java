package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatec.mobile.pt.widget.components.MyTextView;

/**
 * Header texts, icon and footer around a RecyclerView. The four MyTextView parameters are
 * positional, so mixing them up still compiles but assigns the wrong views.
 */
public abstract class RecyclerBinding extends ViewDataBinding {
    public final LinearLayout containerLayout;
    public final ImageView iconView;
    public final RecyclerView itemList;
    public final MyTextView subtitleText;
    public final MyTextView titleText;
    public final MyTextView valueText;
    public final MyTextView footerText;

    protected RecyclerBinding(Object obj, View view, int i, MyTextView myTextView, MyTextView myTextView2, MyTextView myTextView3, RecyclerView recyclerView, LinearLayout linearLayout, ImageView imageView, MyTextView myTextView4) {
        super(obj, view, i);
        this.titleText = myTextView;
        this.subtitleText = myTextView2;
        this.valueText = myTextView3;
        this.itemList = recyclerView;
        this.containerLayout = linearLayout;
        this.iconView = imageView;
        this.footerText = myTextView4;
    }
}
