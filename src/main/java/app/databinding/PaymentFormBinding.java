/*
 * Holds final references to the views of a form layout: five spinners, an amount input, three
 * OperativePanelLayout panels, five text views, a button, four linear layouts and three plain
 * views. A subclass finds these views in an inflated tree and hands them to the protected
 * constructor, which stores each one once. The class itself reads or changes none of them.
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

public abstract class PaymentFormBinding extends ViewDataBinding {

    public final View separatorView;
    public final LinearLayout headerLayout;
    public final Button confirmButton;
    public final MyTextView titleText;
    public final LinearLayout detailLayout;
    public final MySpinner originSpinner;
    public final MyTextView amountLabel;
    public final View dividerView;
    public final LinearLayout footerLayout;
    public final View bottomDividerView;
    public final MySpinner destinationSpinner;
    public final MyTextView feeText;
    public final MyTextView totalText;
    public final AmountEditText amountEditText;
    public final OperativePanelLayout firstPanel;
    public final OperativePanelLayout secondPanel;
    public final OperativePanelLayout thirdPanel;
    public final LinearLayout extraLayout;
    public final MySpinner currencySpinner;
    public final MySpinner accountSpinner;
    public final MyTextView noteText;
    public final MySpinner periodSpinner;

    /**
     * The twenty-two view arguments follow the field declaration order and are matched only by
     * position. Several share a type, such as the five MySpinner and five MyTextView parameters,
     * so swapping two of them still compiles but puts a view in the other's field. Change this
     * order only together with every subclass call.
     */
    protected PaymentFormBinding(Object bindingComponent, View root, int localFieldCount, View separatorView,
                                 LinearLayout headerLayout, Button confirmButton, MyTextView titleText,
                                 LinearLayout detailLayout, MySpinner originSpinner, MyTextView amountLabel,
                                 View dividerView, LinearLayout footerLayout, View bottomDividerView,
                                 MySpinner destinationSpinner, MyTextView feeText, MyTextView totalText,
                                 AmountEditText amountEditText, OperativePanelLayout firstPanel,
                                 OperativePanelLayout secondPanel, OperativePanelLayout thirdPanel,
                                 LinearLayout extraLayout, MySpinner currencySpinner, MySpinner accountSpinner,
                                 MyTextView noteText, MySpinner periodSpinner) {
        // Hands bindingComponent, root and localFieldCount to ViewDataBinding before any field is
        // set.
        super(bindingComponent, root, localFieldCount);
        this.separatorView = separatorView;
        this.headerLayout = headerLayout;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.detailLayout = detailLayout;
        this.originSpinner = originSpinner;
        this.amountLabel = amountLabel;
        this.dividerView = dividerView;
        this.footerLayout = footerLayout;
        this.bottomDividerView = bottomDividerView;
        this.destinationSpinner = destinationSpinner;
        this.feeText = feeText;
        this.totalText = totalText;
        this.amountEditText = amountEditText;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.extraLayout = extraLayout;
        this.currencySpinner = currencySpinner;
        this.accountSpinner = accountSpinner;
        this.noteText = noteText;
        this.periodSpinner = periodSpinner;
    }
}
