/*
 * Keeps public final references to a button, three rows, two plain Views, three MyEditText fields,
 * two OperativePanelLayout panels, an OperativeLayout, a MySpinner and a MyTextView, all supplied
 * by a subclass. The protected constructor forwards the component, root and local field count to
 * ViewDataBinding before storing each view once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MySpinner;
import com.rensatec.mobile.pt.widget.components.MyTextView;
import com.rensatec.mobile.pt.widget.components.OperativeLayout;
import com.rensatec.mobile.pt.widget.components.OperativePanelLayout;

public abstract class AbstractOperativeBinding extends ViewDataBinding {

    public final Button buttonPrimary;

    public final LinearLayout rowFirst;

    public final View viewFirst;

    public final View viewSecond;

    public final MyEditText editFirst;

    public final MyEditText editSecond;

    public final MyEditText editThird;

    public final LinearLayout rowSecond;

    /**
     * OperativeSpinnerBinding fills panelFirst from binding slot 2 and panelSecond from slot 1, so
     * the field names do not follow slot order.
     */
    public final OperativePanelLayout panelFirst;

    public final OperativePanelLayout panelSecond;

    public final OperativeLayout layoutOperative;

    public final LinearLayout rowThird;

    public final MySpinner spinnerField;

    public final MyTextView labelField;

    /**
     * Arguments are positional; swapping two of the same type, such as two of the three MyEditText
     * views, compiles but wires the wrong view to each field.
     */
    protected AbstractOperativeBinding(Object bindingComponent, View root, int localFieldCount
        , Button buttonPrimary
        , LinearLayout rowFirst
        , View viewFirst
        , View viewSecond
        , MyEditText editFirst
        , MyEditText editSecond
        , MyEditText editThird
        , LinearLayout rowSecond
        , OperativePanelLayout panelFirst
        , OperativePanelLayout panelSecond
        , OperativeLayout layoutOperative
        , LinearLayout rowThird
        , MySpinner spinnerField
        , MyTextView labelField
    ) {
        // The superclass is set up before any field is stored, as Java requires.
        super(bindingComponent, root, localFieldCount);
        this.buttonPrimary = buttonPrimary;
        this.rowFirst = rowFirst;
        this.viewFirst = viewFirst;
        this.viewSecond = viewSecond;
        this.editFirst = editFirst;
        this.editSecond = editSecond;
        this.editThird = editThird;
        this.rowSecond = rowSecond;
        this.panelFirst = panelFirst;
        this.panelSecond = panelSecond;
        this.layoutOperative = layoutOperative;
        this.rowThird = rowThird;
        this.spinnerField = spinnerField;
        this.labelField = labelField;
    }
}
