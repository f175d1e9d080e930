/*
 * Holds final references to a SearchView, a result list, a content LinearLayout and two MyToggle
 * views, set once by a subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyToggle;

public abstract class SearchToggleBinding extends ViewDataBinding {

    public final SearchView searchView;
    public final ListView resultList;
    public final LinearLayout contentLayout;
    public final MyToggle firstToggle;
    public final MyToggle secondToggle;

    /**
     * The two MyToggle arguments share a type, so swapping them compiles and exchanges what
     * firstToggle and secondToggle refer to.
     */
    protected SearchToggleBinding(Object bindingComponent, View root, int localFieldCount, SearchView searchView,
                                  ListView resultList, LinearLayout contentLayout, MyToggle firstToggle, MyToggle secondToggle) {
        super(bindingComponent, root, localFieldCount);
        this.searchView = searchView;
        this.resultList = resultList;
        this.contentLayout = contentLayout;
        this.firstToggle = firstToggle;
        this.secondToggle = secondToggle;
    }
}
