/*
 * Screen that shows the alternative-email contacts fragment, built from the launching intent. Its
 * toolbar has a close button on the right, which the back key also triggers, and a lock button on
 * the left with a custom icon.
 */
package com.rensatec.mobile.pt.dadospessoais.ui;

import app.contacts.EmailContactsFragment;
import app.base.BaseActivity;

import android.os.Bundle;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.ToolbarConfig.ToolbarLocation;

public class EmailsAlternativosActivity extends BaseActivity {

	public EmailsAlternativosActivity() {
		logTag = EmailsAlternativosActivity.class.getSimpleName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment is created only on first creation; when a saved state exists, no new
		// fragment is added here.
		if (savedInstanceState == null) {
			setContent(EmailContactsFragment.newInstance(getIntent()));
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
		config.setTitleResId(R.string.alternative_emails_title);

		config.setCloseButton(ToolbarLocation.LOCATION_RIGHT);
		config.useBackKeyForClose();

		// The lock button's position and icon are set before bindLockAction attaches its action.
		config.setLockButton(ToolbarLocation.LOCATION_LEFT);
		config.setLockIconId(R.drawable.astrologia_tutorial_icon_express);
		config.bindLockAction();

		config.setCustomViewId(R.layout.toolbar_menu);
		// validate runs after all settings, including the custom view, so it checks the finished
		// configuration.
		config.validate();
		return config;
	}
}
