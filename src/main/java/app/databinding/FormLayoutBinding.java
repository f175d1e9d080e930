package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

/**
 * Views of the form layout. Each field is final and is set once, by the subclass constructor.
 */
public abstract class FormLayoutBinding extends ViewDataBinding {
    public final Button actionButton;
    public final MyTextView amountText;
    public final LinearLayout bodyContainer;
    public final LinearLayout buttonContainer;
    public final LinearLayout detailContainer;
    public final View dividerBottom;
    public final View dividerMiddle;
    public final View dividerTop;
    public final LinearLayout footerContainer;
    public final LinearLayout headerContainer;
    public final MyTextView noteText;
    public final View separator;
    public final MyTextView subtitleText;
    public final MyTextView titleText;

    /**
     * Parameters are positional and do not follow field order: the first LinearLayout becomes
     * headerContainer and the second footerContainer. Swapping two arguments of the same type
     * still compiles but binds the wrong view.
     */
    protected FormLayoutBinding(Object obj, View view, int i, Button button, LinearLayout linearLayout, LinearLayout linearLayout2, MyTextView myTextView, MyTextView myTextView2, LinearLayout linearLayout3, LinearLayout linearLayout4, View view2, View view3, View view4, MyTextView myTextView3, LinearLayout linearLayout5, MyTextView myTextView4, View view5) {
        super(obj, view, i);
        this.actionButton = button;
        this.headerContainer = linearLayout;
        this.footerContainer = linearLayout2;
        this.titleText = myTextView;
        this.subtitleText = myTextView2;
        this.bodyContainer = linearLayout3;
        this.buttonContainer = linearLayout4;
        this.dividerTop = view2;
        this.dividerMiddle = view3;
        this.dividerBottom = view4;
        this.amountText = myTextView3;
        this.detailContainer = linearLayout5;
        this.noteText = myTextView4;
        this.separator = view5;
    }
}
