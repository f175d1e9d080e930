/*
 * Gathers the generated attribute-id arrays of the custom widgets in one class that cannot be
 * instantiated, so widget code refers to them through these constants.
 */
package app.base;

import com.rensatec.mobile.pt.R;

/**
 * Attribute sets of the custom widgets, in the index order each widget reads them
 * (declared in res/values/core2_attrs.xml).
 */
public final class StyleableAttrs {

    /**
     * Each constant holds the same array reference as its generated R.styleable field, not a copy,
     * so its index order follows the attrs resource.
     */
    public static final int[] myEditText = R.styleable.MyEditText;
    public static final int[] myTextView = R.styleable.MyTextView;
    public static final int[] myDateText = R.styleable.MyDateText;
    public static final int[] mySwitch = R.styleable.MySwitch;
    public static final int[] mySpinner = R.styleable.MySpinner;
    public static final int[] myToggle = R.styleable.MyToggle;
    /** MyCheckBox */
    public static final int[] attrIdsGroup72 = R.styleable.MyCheckBox;
    /** MyAutoCompleteTextView */
    public static final int[] attrIdsGroup77 = R.styleable.MyAutoCompleteTextView;
    /** AmountEditText */
    public static final int[] attrIdsGroup9 = R.styleable.AmountEditText;
    /** BBVAPopupLayout */
    public static final int[] attrIdsGroup19 = R.styleable.BBVAPopupLayout;
    /** CollapsibleLayout */
    public static final int[] attrIdsGroup25 = R.styleable.CollapsibleLayout;
    public static final int[] OperativePanelLayout = R.styleable.OperativePanelLayout;
    public static final int[] OperativeLayout = R.styleable.OperativeLayout;

    /**
     * Private and empty so no instance can be made; the class only holds static constants.
     */
    private StyleableAttrs() {
    }
}
