/*
 * Screen that hosts one of two contact-editing fragments, chosen by a transaction-type extra in
 * the launching intent. onCreate maps that extra to a TransactionType and picks the fragment and
 * title. It finishes at once when the type is unknown. createMenuConfig later builds the toolbar
 * from the title field, with a right-hand close button that the back key also triggers.
 */
package com.rensatec.mobile.pt.dadospessoais.ui;

import app.contacts.BaseContactFragment;
import app.contacts.ContactEditFragment;
import app.contacts.ContactFormFragment;
import app.base.BaseActivity;

import android.os.Bundle;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.ToolbarConfig.ToolbarLocation;

public class ContactActivity extends BaseActivity {

	/**
	 * The intent extra stores the ordinal of this enum, so reordering or inserting constants
	 * changes which screen an existing value opens.
	 */
	public static enum TransactionType {
		PRIVATE, SERVICE, UNKNOWN
	}

	/**
	 * Filled only in onCreate on a fresh start and read by createMenuConfig for the toolbar title.
	 */
	private String title;

	public ContactActivity() {
		logTag = ContactActivity.class.getSimpleName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			final Bundle intentExtras = getIntent().getExtras();
			// A missing extra falls back to UNKNOWN's ordinal, which is 2. For example, an intent
			// without the extra resolves to UNKNOWN and the activity finishes.
			final TransactionType transactionType = TransactionType.values()[intentExtras.getInt(
			        "com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionType.UNKNOWN.ordinal())];
			BaseContactFragment contactform = null;
			title = "";

			switch (transactionType) {
			case PRIVATE:
				contactform = ContactFormFragment.newInstance(intentExtras);
				title = getString(R.string.contact_edit_activity_label);
				break;
			case SERVICE:
				contactform = ContactEditFragment.newInstance(intentExtras);
				title = getString(R.string.contact_edit_activity_label);
				break;
			// Returns before setContent and setupSlidingMenu, so no fragment is attached and no
			// menu is set up for an activity that is already finishing.
			case UNKNOWN:
				AppLog.warning(logTag, "Unexpected TransactionFragment type! Finishing activity");
				finish();
				return;
			default:
				break;
			}
			setContent(contactform);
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
		config.setTitle(title);
		config.setCustomViewId(R.layout.toolbar_menu);
		// Close button
		config.setCloseButton(ToolbarLocation.LOCATION_RIGHT);
		// validate runs only after every setter, so it checks the finished configuration.
		config.useBackKeyForClose();
		config.validate();
		return config;
	}
}
