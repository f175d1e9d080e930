/*
 * Holds the sixteen views of a date-filter form as public final fields: date texts, edit fields, a
 * spinner, a clear button, layouts, a scroll view and an error label. A concrete binding such as
 * DateFormBinding locates the views and passes them in one constructor call. This class only
 * stores them, so each field stays fixed for the binding's life.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import com.rensatec.mobile.pt.widget.components.MyDateText;
import com.rensatec.mobile.pt.widget.components.MyEditText;
import com.rensatec.mobile.pt.widget.components.MyTextView;

public abstract class DatePanelBinding extends ViewDataBinding {
    public final View divider;
    public final ImageButton clearButton;
    public final MyEditText documentField;
    public final MyDateText endDateText;
    public final MyEditText nameField;
    public final MyDateText startDateText;
    public final ScrollView scrollView;
    public final MyEditText surnameField;
    /**
     * In DateFormBinding this is slot 1, and secondLayout below is the root slot 0.
     */
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final LinearLayout startLayout;
    public final LinearLayout endLayout;
    public final Spinner spinner;
    public final MyTextView titleView;
    public final MyTextView errorText;

    /**
     * Parameter order differs from field declaration order, so callers must match arguments by
     * position against this list. No argument is checked for null.
     */
    protected DatePanelBinding(final Object bindingComponent, final View root, final int componentCount, final MyTextView titleView, final LinearLayout startLayout, final LinearLayout endLayout, final MyDateText startDateText, final MyDateText endDateText, final MyEditText nameField, final MyEditText surnameField, final MyEditText documentField, final ImageButton clearButton, final LinearLayout firstLayout, final LinearLayout secondLayout, final LinearLayout thirdLayout, final Spinner spinner, final ScrollView scrollView, final View divider, final MyTextView errorText) {
        super(bindingComponent, root, componentCount);
        this.titleView = titleView;
        this.startLayout = startLayout;
        this.endLayout = endLayout;
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        this.nameField = nameField;
        this.surnameField = surnameField;
        this.documentField = documentField;
        this.clearButton = clearButton;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.spinner = spinner;
        this.scrollView = scrollView;
        this.divider = divider;
        this.errorText = errorText;
    }
}
