/*
 * Keeps a single public final WebView reference, stored once after ViewDataBinding is initialised;
 * WebViewBinding supplies it.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseWebViewBinding extends ViewDataBinding {

    public final WebView webView;

    protected BaseWebViewBinding(Object bindingComponent, View root, int localFieldCount, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }
}
