/*
 * A screen that hosts the payments fragment and a sliding menu. On first creation it builds
 * PaymentsFragment from the intent's extras and sets up the menu. The toolbar configuration puts a
 * close button on the right and lets the back key close the screen, and it is validated before
 * being returned.
 */
package com.rensatec.mobile.pt.pagamentos.ui;

import android.os.Bundle;

import app.base.BaseActivity;
import app.payment.PaymentsFragment;
import com.rensatec.mobile.pt.util.ToolbarConfig;

public class CameraBillReaderActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment and the sliding menu are set up only when there is no saved state, so
        // recreating the activity from a saved state does not repeat this setup here.
        if (savedInstanceState == null) {
            // The launching intent's extras are passed straight to the fragment factory, so
            // anything the payments screen needs must arrive in those extras.
            setContent(PaymentsFragment.newInstance(getIntent().getExtras()));
            setupSlidingMenu();
        }
    }

    @Override
    protected int getTouchModeAbove() {
        return 2;
    }

    @Override
    protected ToolbarConfig createMenuConfig() {
        ToolbarConfig config = new ToolbarConfig(this);
        config.setTitleResId(2131690284);
        config.setCustomViewId(2131492864);
        config.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.useBackKeyForClose();
        // Calls validate only after every setting has been applied, before the configuration is
        // handed back.
        config.validate();
        return config;
    }

}
