package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds final references to a toggle group's views: five MyToggles and three LinearLayouts, one of
 * them the container and the others a left and a right group. A subclass passes the views to the
 * protected constructor, which assigns each field once. The class itself locates nothing and
 * offers no factory.
 */
public abstract class ToggleGroupBinding extends ViewDataBinding {

    // views
    public final android.widget.LinearLayout container;
    public final com.rensatec.mobile.pt.widget.components.MyToggle firstToggle;
    public final com.rensatec.mobile.pt.widget.components.MyToggle secondToggle;
    public final com.rensatec.mobile.pt.widget.components.MyToggle thirdToggle;
    public final com.rensatec.mobile.pt.widget.components.MyToggle fourthToggle;
    public final com.rensatec.mobile.pt.widget.components.MyToggle fifthToggle;
    public final android.widget.LinearLayout leftContainer;
    public final android.widget.LinearLayout rightContainer;

    /**
     * All five MyToggle parameters share a type, and so do the three LinearLayouts, so a subclass
     * that misorders them still compiles but fills the wrong fields.
     */
    protected ToggleGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container
        , com.rensatec.mobile.pt.widget.components.MyToggle first_toggle
        , com.rensatec.mobile.pt.widget.components.MyToggle second_toggle
        , com.rensatec.mobile.pt.widget.components.MyToggle third_toggle
        , com.rensatec.mobile.pt.widget.components.MyToggle fourth_toggle
        , com.rensatec.mobile.pt.widget.components.MyToggle fifth_toggle
        , android.widget.LinearLayout left_container
        , android.widget.LinearLayout right_container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.firstToggle = first_toggle;
        this.secondToggle = second_toggle;
        this.thirdToggle = third_toggle;
        this.fourthToggle = fourth_toggle;
        this.fifthToggle = fifth_toggle;
        this.leftContainer = left_container;
        this.rightContainer = right_container;
    }

}
