/*
 * Shows PdfViewFragment built from the launching intent's extras, under a toolbar titled from the
 * financing string, with a left back button and useBackKeyForBack set.
 */
package com.rensatec.mobile.pt.general.ui;

import app.base.BaseActivity;
import app.contacts2.PdfViewFragment;

import android.os.Bundle;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.WindowUtils;

/**
 * Activity that shows the PDF viewer fragment.
 */
public class PdfViewActivity extends BaseActivity {

    public PdfViewActivity() {
        logTag = PdfViewActivity.class.getSimpleName();
    }

    @Override
    protected int getTouchModeAbove() {
        return 2;
    }

    @Override
    protected ToolbarConfig createMenuConfig() {
        ToolbarConfig menuConfig = new ToolbarConfig(this);
        menuConfig.setTitleResId(R.string.str_financing_title);
        menuConfig.setCustomViewId(R.layout.menu_toggle_new);
        menuConfig.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        menuConfig.useBackKeyForBack();
        menuConfig.validate();
        return menuConfig;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar Color
        WindowUtils.applyStatusBarColor(this, this, R.color.dark_blue_status_bar,
                true);

        // Only on first creation, not when the state is restored.
        if (savedInstanceState == null) {
            // The whole extras bundle is passed on and the fragment reads its own keys; getExtras
            // is null when the intent carries none.
            setContent(PdfViewFragment.newInstance(getIntent().getExtras()));
        }
        // Sliding menu setup runs on both first creation and restore, after the status bar color
        // and content are set.
        setupSlidingMenu();
    }
}
