/*
 * Declares a base binding for a searchable list screen with eight public final view references,
 * including a ListView, a SwipeRefreshLayout, a ProgressBar and an edit field. A subclass supplies
 * them once through the protected constructor. The class has no behaviour beyond what
 * ViewDataBinding provides.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensatec.mobile.pt.widget.components.MyEditText;

public abstract class SearchListBinding extends ViewDataBinding {
    public final RelativeLayout headerLayout;
    public final ImageButton backButton;
    public final ImageView emptyIcon;
    public final ListView itemList;
    public final ProgressBar loadingBar;
    public final RelativeLayout contentLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final MyEditText searchField;

    /**
     * The parameter order is the positional contract subclasses use. The fields are final, so the
     * set of views is fixed for the binding's life.
     */
    protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout headerLayout
        , ImageButton backButton
        , ImageView emptyIcon
        , ListView itemList
        , ProgressBar loadingBar
        , RelativeLayout contentLayout
        , SwipeRefreshLayout refreshLayout
        , MyEditText searchField
    ) {
        // The superclass constructor must run before these assignments.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.backButton = backButton;
        this.emptyIcon = emptyIcon;
        this.itemList = itemList;
        this.loadingBar = loadingBar;
        this.contentLayout = contentLayout;
        this.refreshLayout = refreshLayout;
        this.searchField = searchField;
    }
}
