/*
 * Abstract holder shared by bindings whose layouts have a title, an icon, three dividers, and an
 * optional pager and web view. ImageScrollBinding passes null for the two optional views, while
 * WebPagerLayoutBinding passes its array slots for both.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class WebPagerBinding extends ViewDataBinding {

    @NonNull
    public final MyTextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final View secondDivider;
    @NonNull
    public final View thirdDivider;
    /**
     * May be null; ImageScrollBinding leaves both this field and contentPager null.
     */
    @Nullable
    public final WebView webView;
    @Nullable
    public final ViewPager contentPager;

    /**
     * The pager is the third parameter although contentPager is declared last, so subclasses must
     * follow this parameter order, not the field order.
     */
    protected WebPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , @NonNull MyTextView titleText
            , @NonNull ImageView iconImage
            , @Nullable ViewPager pager
            , @NonNull View firstDivider
            , @NonNull View secondDivider
            , @NonNull View thirdDivider
            , @Nullable WebView webView

    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.titleText = titleText;
        this.iconImage = iconImage;
        this.contentPager = pager;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.webView = webView;
    }


}
