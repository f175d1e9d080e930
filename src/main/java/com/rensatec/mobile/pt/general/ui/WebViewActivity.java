/*
 * Shows WebViewFragment built from the launching intent's extras, under a toolbar titled from the
 * financing string, with a left back button and useBackKeyForBack set.
 */
package com.rensatec.mobile.pt.general.ui;

import app.base.BaseActivity;
import app.contacts2.WebViewFragment;

import android.os.Bundle;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;

/**
 * Activity that shows the web view fragment.
 */
public class WebViewActivity extends BaseActivity {

    public WebViewActivity() {
        logTag = WebViewActivity.class.getSimpleName();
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

        // Only on first creation, not when the state is restored.
        if (savedInstanceState == null) {
            // The whole extras bundle goes to the fragment, which reads its own keys; getExtras is
            // null when the intent has no extras.
            setContent(WebViewFragment.newInstance(getIntent().getExtras()));
        }
        // Runs on every creation, including restore, after any new content has been set.
        setupSlidingMenu();
    }
}
