/*
 * Declares a base binding type for an amount entry form, with eleven public final view references.
 * These include a custom amount field, a currency spinner and two operative panels. A subclass
 * fills them once through the protected constructor. The type holds only references and leaves
 * inflation, view lookup and rebinding to ViewDataBinding and to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.AmountEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

public abstract class AmountFormBinding2 extends ViewDataBinding {

    // views
    public final Button actionButton;
    public final LinearLayout headerLayout;
    public final View headerDivider;
    public final LinearLayout formLayout;
    public final View formDivider;
    public final MyTextView labelText;
    public final AmountEditText amountField;
    public final OperativePanelLayout firstPanel;
    public final OperativePanelLayout secondPanel;
    public final LinearLayout footerLayout;
    public final MySpinner currencySpinner;

    /**
     * Views arrive already resolved and in this fixed parameter order, which subclasses must match
     * by position. Each final field is written exactly once below, so the set of views is fixed
     * for the life of the binding.
     */
    protected AmountFormBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , LinearLayout headerLayout
        , View headerDivider
        , LinearLayout formLayout
        , View formDivider
        , MyTextView labelText
        , AmountEditText amountField
        , OperativePanelLayout firstPanel
        , OperativePanelLayout secondPanel
        , LinearLayout footerLayout
        , MySpinner currencySpinner) {
        // ViewDataBinding receives the component, root and local field count first, as Java
        // requires the superclass constructor to run before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        this.headerDivider = headerDivider;
        this.formLayout = formLayout;
        this.formDivider = formDivider;
        this.labelText = labelText;
        this.amountField = amountField;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.footerLayout = footerLayout;
        this.currencySpinner = currencySpinner;
    }
}
