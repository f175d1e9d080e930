/*
 * Holds final references to a LinearLayout container, a ProgressBar and a ViewPager, assigned once
 * in the protected constructor from views that a subclass supplies.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PagerBinding extends ViewDataBinding {

    // views
    public final android.widget.LinearLayout container;
    public final android.widget.ProgressBar progressBar;
    public final androidx.viewpager.widget.ViewPager pager;

    protected PagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container
        , android.widget.ProgressBar progress_bar
        , androidx.viewpager.widget.ViewPager pager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.progressBar = progress_bar;
        this.pager = pager;
    }

}
