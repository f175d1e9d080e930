/*
 * Runs only while the dialog is a CHAVE_OPERACOES dialog and the automatic-token preference is on.
 * In that case the dialog listens for incoming SMS and copies a six-digit code from a matching
 * message into its code field. onStart registers the receiver and onStop unregisters it and drops
 * it, so each start uses a new receiver. Each message body passes through the StringUtils clean-up
 * calls before it is matched.
 */
package com.rensatec.mobile.pt.util;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.provider.Telephony.Sms.Intents;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.widget.EditText;

import app.base.PrefsStore;
import app.xml.cdata.StringUtils;

import com.rensatec.mobile.pt.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeDialog extends Dialog {

	private BroadcastReceiver smsReceiver;
	private IntentFilter smsFilter;
	private DialogFactory.DialogType dialogType;

	public SmsCodeDialog(Context context, int theme, DialogFactory.DialogType dialogType) {
		super(context, theme);
		this.dialogType = dialogType;
	}

	private BroadcastReceiver createSmsReceiver() {
		return new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				// The filter registered in onStart lists only SMS_RECEIVED_ACTION; this check
				// still rejects any other action that reaches the receiver.
				if (intent.getAction() != null && (intent.getAction().equals("android.provider.Telephony.SMS_DELIVER") || intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))) {
					BaseBundle bundle = intent.getExtras();
					if (bundle != null) {
						try {
							// Each element of the pdus extra is the raw PDU of one message part,
							// and each part is cleaned and checked separately. A cast failure here
							// lands in the catch below and is logged.
							Object[] smses = (Object[]) bundle.get("pdus");
							SmsMessage[] messages = new SmsMessage[smses.length];
							for (int i = 0; i < messages.length; i++) {
								messages[i] = SmsMessage.createFromPdu((byte[]) smses[i]);
								String smsCurrentContent = messages[i].getMessageBody();
								smsCurrentContent = StringUtils.sanitize(smsCurrentContent);
								smsCurrentContent = StringUtils.normalize(smsCurrentContent);
								smsCurrentContent = StringUtils.clean(smsCurrentContent);

								if (!TextUtils.isEmpty(smsCurrentContent)) {
									// Only bodies containing both marker phrases are searched. A
									// body such as "Chave 123456" fills in 123456, while the
									// lookarounds skip a run such as 1234567.
									if (smsCurrentContent.contains("BBVA Mobile") && smsCurrentContent.contains("Chave")) {
										// The code is the first standalone group of six digits
										Pattern codePattern = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)", Pattern.DOTALL);
										Matcher codeMatcher = codePattern.matcher(smsCurrentContent);
										if (codeMatcher != null) {
											if (codeMatcher.find()) {
												fillCodeField(codeMatcher.group());
											}
										}
									}

								}
							}
						} catch (Exception exception) {
							AppLog.error(getClass().getSimpleName(), "Unable to parse sms: " + exception.getMessage());
						}
					}
				}
			}
		};
	}

	/**
	 * Writes the code only for CHAVE_OPERACOES dialogs whose layout contains the 2FA edit text.
	 * The code goes through the same StringUtils calls again, in a different order.
	 */
	private void fillCodeField(String code) {
		if (dialogType != null && dialogType == DialogFactory.DialogType.CHAVE_OPERACOES) {
			EditText codeField = (EditText) findViewById(R.id.dialog_2fa_edittext);
			if (codeField != null) {
				codeField.setText(StringUtils.normalize(StringUtils.sanitize(StringUtils.clean(code))));
			}
			findViewById(R.id.dialog_2fa_ok_button);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (PrefsStore.isClientAutoToken()) {
			if (dialogType != null && dialogType == DialogFactory.DialogType.CHAVE_OPERACOES) {
				if (getContext() != null) {
					if (smsReceiver == null) {
						smsReceiver = createSmsReceiver();
					}
					// Registered on the dialog's Context; onStop must unregister it under the same
					// conditions.
					smsFilter = new IntentFilter(Intents.SMS_RECEIVED_ACTION);
					getContext().registerReceiver(smsReceiver, smsFilter);
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (PrefsStore.isClientAutoToken()) {
			if (dialogType != null && dialogType == DialogFactory.DialogType.CHAVE_OPERACOES) {
				if (smsReceiver != null && getContext() != null) {
					getContext().unregisterReceiver(smsReceiver);
				}
			}
		}
		smsReceiver = null;
	}

}
