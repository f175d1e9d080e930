/*
 * Abstract binding that exposes a title text view, a divider and a WebView as public final fields,
 * each stored once by the constructor from views a subclass passes in.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class WebViewBinding2 extends ViewDataBinding {

    // views
    public final MyTextView titleText;
    public final View divider;
    public final WebView webView;

    protected WebViewBinding2(Object bindingComponent, View root, int localFieldCount
        , MyTextView titleText
        , View divider
        , WebView webView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.divider = divider;
        this.webView = webView;
    }

}
