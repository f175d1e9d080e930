/*
 * Re-exports the filter panel view id from R under one constant.
 */
package app.ids2;

import com.rensatec.mobile.pt.R;

public final class ResourceIds {
    public static final int filterPanelId = R.id.filterPanelId;
}
