/*
 * Hosts ActivateCardFragment in a sliding-menu activity and hands it the launching intent's
 * extras; the toolbar gets the cards_activate_action title, a close button on the right and
 * useBackKeyForClose.
 */
package com.rensatec.mobile.pt.cartoes.ui;

import android.os.Bundle;

import app.base.BaseActivity;
import app.cards.ActivateCardFragment;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;

public class ActivarCartaoActivity extends BaseActivity {

	public ActivarCartaoActivity() {
		logTag = ActivarCartaoActivity.class.getSimpleName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Only a first launch, where savedInstanceState is null, adds the fragment; a recreated
        // activity skips this, so no second instance is created here.
        if (savedInstanceState == null) {
            setContent(ActivateCardFragment.newInstance(getIntent().getExtras()));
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
        config.setTitleResId(R.string.cards_activate_action);
        config.setCustomViewId(R.layout.menu);
        config.setCloseButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.useBackKeyForClose();
        config.validate();
        return config;
	}

}
