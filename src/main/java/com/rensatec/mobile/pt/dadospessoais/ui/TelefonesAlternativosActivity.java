/*
 * Screen that shows the alternative-phone contacts fragment, built from the launching intent. Its
 * toolbar matches the alternative-email screen: a close button on the right, which the back key
 * also triggers, and a lock button on the left.
 */
package com.rensatec.mobile.pt.dadospessoais.ui;

import app.contacts.PhoneContactsFragment;
import app.base.BaseActivity;

import android.os.Bundle;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.ToolbarConfig.ToolbarLocation;

public class TelefonesAlternativosActivity extends BaseActivity {

	public TelefonesAlternativosActivity() {
		logTag = TelefonesAlternativosActivity.class.getSimpleName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only a fresh start adds the fragment; with a saved state, onCreate goes straight to
		// setupSlidingMenu.
		if (savedInstanceState == null) {
			setContent(PhoneContactsFragment.newInstance(getIntent()));
		}

		setupSlidingMenu();
	}

	@Override
	protected int getTouchModeAbove() {
		return 2;
	}

	@Override
	protected ToolbarConfig createMenuConfig() {

		final ToolbarConfig config = new ToolbarConfig(this);
		config.setTitleResId(R.string.alternative_phones_title);

		config.setCloseButton(ToolbarLocation.LOCATION_RIGHT);
		config.useBackKeyForClose();

		// Here the icon is set before the position, the reverse of EmailsAlternativosActivity;
		// both come before bindLockAction.
		config.setLockIconId(R.drawable.astrologia_tutorial_icon_express);
		config.setLockButton(ToolbarLocation.LOCATION_LEFT);

		config.bindLockAction();
		config.setCustomViewId(R.layout.toolbar_menu);
		// validate is the last call, so every setting above is in place when it runs.
		config.validate();
		return config;
	}
}
