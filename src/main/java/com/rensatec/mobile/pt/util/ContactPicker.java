/*
 * Builds contact-picking intents and launches them to let the user pick an email address. If no
 * app handles the email request, it falls back to a plain contact pick. If no app handles that
 * either, it shows the user a message.
 */
package com.rensatec.mobile.pt.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;

public class ContactPicker {

	/**
	 * A centralized creation of a contact picking intent.
	 */
	public static Intent createContactPickIntent(Activity act) {
		PermissionUtils.requestContactsPermission(act);
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		return intent;
	}

	/**
	 * Prepares an intent to let the user choose an email address.
	 */
	public static void pickEmail(Fragment fragment, String logTag, ActivityResultLauncher<Intent> emailLauncher, ActivityResultLauncher<Intent> contactLauncher) {
		Intent intent = createContactPickIntent(fragment.getActivity());
		// Intent.setType clears the contacts URI set by the constructor, so this intent asks for
		// email data by MIME type alone.
		intent.setType(ContactsContract.CommonDataKinds.Email.CONTENT_TYPE);
		if (AppUtils.isIntentResolvable(intent)) {
			// This path and startEmailPick report results to different launchers.
			emailLauncher.launch(intent);
		} else {
			AppLog.debug(logTag, "Error loading emails: No activity available");
			// The fallback builds a fresh intent without the email type, so its result is a
			// contact, and it is delivered to contactLauncher.
			startEmailPick(fragment.getActivity(), logTag, contactLauncher);
		}
	}

	protected static void startEmailPick(Activity act, String logTag, ActivityResultLauncher<Intent> launcher) {
		Intent intent = createContactPickIntent(act);

		if (AppUtils.isIntentResolvable(intent)) {
			launcher.launch(intent);
		} else {
			AppLog.debug(logTag, "Error loading emails: No activity available");
			AppUtils.showMessage(act, act.getString(R.string.contact_picker_activity_not_available));
		}
	}
}
