package app.resources;

import com.rensatec.mobile.pt.R;

/**
 * View ids referenced from code.
 */
public final class ViewIds {

    /**
     * Mirrors the R.id value so code can use it by this name.
     */
    public static final int layout_container = R.id.layout_container;

    public static final int details_panel = R.id.details_panel;
}
