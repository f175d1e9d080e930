/*
 * Declares a base binding for a list screen with twelve public final view references, including a
 * CustomListView, a ScrollView, several separators and several text views. A subclass sets them
 * once through the protected constructor. The type keeps only references; ViewDataBinding and the
 * subclass handle mapping the inflated views and scheduling rebinds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.util.CustomListView;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class ListScreenBinding2 extends ViewDataBinding {

    // views
    public final View topSeparator;
    public final View bottomSeparator;
    public final TextView titleText;
    public final LinearLayout contentContainer;
    public final TextView subtitleText;
    public final CustomListView itemList;
    public final ScrollView scrollContainer;
    public final LinearLayout footerContainer;
    public final ImageView iconImage;
    public final View dividerView;
    public final MyTextView actionText;
    public final View footerDivider;

    /**
     * Subclasses pass views by position in this order. The constructor does no null or type
     * checks, so each field holds exactly what was passed.
     */
    protected ListScreenBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , View topSeparator
        , View bottomSeparator
        , TextView titleText
        , LinearLayout contentContainer
        , TextView subtitleText
        , CustomListView itemList
        , ScrollView scrollContainer
        , LinearLayout footerContainer
        , ImageView iconImage
        , View dividerView
        , MyTextView actionText
        , View footerDivider
    ) {
        // ViewDataBinding stores the root and sets up its listener bookkeeping from the local
        // field count before any field here is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.topSeparator = topSeparator;
        this.bottomSeparator = bottomSeparator;
        this.titleText = titleText;
        this.contentContainer = contentContainer;
        this.subtitleText = subtitleText;
        this.itemList = itemList;
        this.scrollContainer = scrollContainer;
        this.footerContainer = footerContainer;
        this.iconImage = iconImage;
        this.dividerView = dividerView;
        this.actionText = actionText;
        this.footerDivider = footerDivider;
    }
}
