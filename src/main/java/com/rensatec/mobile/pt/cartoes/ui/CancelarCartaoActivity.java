/*
 * Hosts CancelCardFragment with the same sliding-menu and toolbar setup as the activation screen.
 * It first calls WindowUtils.applyStatusBarColor with color_background2, and hands the fragment
 * the whole launching Intent rather than only its extras.
 */
package com.rensatec.mobile.pt.cartoes.ui;

import android.os.Bundle;

import app.base.BaseActivity;
import app.cards.CancelCardFragment;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.WindowUtils;

public class CancelarCartaoActivity extends BaseActivity {

    public CancelarCartaoActivity() {
        logTag = CancelarCartaoActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        WindowUtils.applyStatusBarColor(getApplicationContext(), this, R.color.color_background2, true);

        // A null bundle marks a first launch, the only case that builds the fragment; recreations
        // skip it.
        if (savedInstanceState == null) {
            setContent(CancelCardFragment.newInstance(getIntent()));
        }

        setupSlidingMenu();

    }

    @Override
    protected int getTouchModeAbove() {
        return 2;
    }

    @Override
    protected ToolbarConfig createMenuConfig() {
        ToolbarConfig config = new ToolbarConfig(this);
        config.setTitleResId(R.string.cards_block_action);
        config.setCustomViewId(R.layout.menu);
        config.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.useBackKeyForClose();
        // validate() is called only after every setter, so it sees the finished configuration.
        config.validate();
        return config;

    }

}
