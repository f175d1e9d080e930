/*
 * Exposes a single view id from the generated R class as a constant.
 */
package app.res;

import com.rensatec.mobile.pt.R;

public final class ResourceIds {
    public static final int contentViewId = R.id.outdatedVersionRecoverablePrompt;
}
