/*
 * Exposes three view IDs from the generated R class as named public constants for other code to
 * reference.
 */
package app.ids;

import com.rensatec.mobile.pt.R;

/**
 * Holds only static constants, so no instance is ever needed.
 */
public final class ResourceIds {

    // R.id.header_title
    public static final int headerTitleRes = R.id.header_title; // 2131296712

    // R.id.email_picker
    public static final int emailPickerRes = R.id.email_picker; // 2131297335

    // R.id.confirm_btn
    public static final int confirmButtonRes = R.id.confirm_btn; // 2131297595
}
