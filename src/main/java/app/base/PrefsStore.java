/*
 * Wraps one app-wide SharedPreferences file in typed getters and setters, alongside public static
 * string fields that hold values only in memory. Most named accessors use an application context
 * captured at class load, while the generic get and put methods take any Context. Once the
 * persisted "AreSharedPrefsMigrated" flag is true, every string write goes through
 * AppUtils.encryptText and every string read through AppUtils.decryptText. migratePreferences
 * rewrites the known string keys under that scheme. Typed getters that find a value of the wrong
 * type overwrite it with the default.
 */
package app.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.CountryCurrency;

public class PrefsStore {

	@SuppressLint("StaticFieldLeak")
	private static final Context appContext = MyApp.getInstance().getApplicationContext();

	/**
	 * These public static fields are shared across the process and are never written to the
	 * preferences file, so they reset to their initial values when the process restarts.
	 */
	public static String access_token = "";
	public static String ClientData = "";
	public static String ConsultarInfo = "";
	public static String firstName = "";
	public static String FirstTime = "";
	public static String CEP = "";
	public static String CPF = "";
	public static String displayName = "";
	public static String loanId = "";
	public static String orderId = "";
	public static String EV = "";
	public static String nif = "";
	/**
	 * These fields are separate from the persisted "whatsNewShown" and "whatsNewStatus" booleans;
	 * setWhatsNewShown, isWhatsNewStatus and the like never read or write them.
	 */
	public static String whatsNewShown = "false";
	public static String whatsNewStatus = "false";
	public static String callName = "call1";
	public static String sessionToken = "";
	public static String reportId = "";
	public static String whatsNewFlag = "false";
	public static String unusedM = "";
	/**
	 * Unlike most fields here, selectedAccount and smsPhoneNumber start as null, not "".
	 */
	public static String selectedAccount;
	public static String extraValue = "";
	public static String smsPhoneNumber;
	public static String certifiedEmail = "nenhum";
	public static String cardActivationEnabled = "true";

	/**
	 * Permission results ("enabled" or "disabled") written by BaseActivity.onRequestPermissionsResult
	 * before it calls the matching StateListener method: location (onSuccess), camera (onOpen),
	 * storage (onRefresh2) and contacts (onDataLoaded).
	 */
	public static String locationState = "";
	public static String locationPermissionStatus = "";
	public static String storageRequestState = "";
	public static String captureRequestState = "";
	public static String storagePermissionState = "";
	public static String nfeWaiting = "";
	public static String permissionStatus = "";
	public static String permissionState = "";
	public static String contactsPermissionState = "";
	public static String contactsPermissionStatus = "";
	public static String contactPickerFlag = "";
	public static String initPermissionState = "";
	public static String timeoutPermissionState = "";


	public static SharedPreferences getPrefs(Context c) {
		// Mode 0 is Context.MODE_PRIVATE; every accessor reads this same file, so all keys share
		// one namespace.
		return c.getSharedPreferences("com.rensatec.mobile.pt", 0);
	}

	public static SharedPreferences.Editor edit(Context c) {
		// Each call returns a fresh Editor, and its changes take effect only when apply or commit
		// is called on it.
		return getPrefs(c).edit();
	}

	private static String encrypt(String pValue) {
		return AppUtils.encryptText(pValue);
	}

	private static String decrypt(String pValue) {
		if(pValue == null)
			return "";

		return AppUtils.decryptText(pValue);
	}

	public static int getInt(Context c, String key, int defVal) {
		try {
			return getPrefs(c).getInt(key, defVal);
		}
		catch (ClassCastException cce) {
			// Stored value has the wrong type: replace it with the default
			SharedPreferences.Editor ed = edit(c);
			// The key is removed and applied before putInt so the next read finds an int. Example:
			// if a string is stored under "nrInteraccoesKey", getInteractionCount hits the
			// ClassCastException, the key is rewritten as int 0, and 0 is returned.
			ed.remove(key);
			ed.apply();
			putInt(c, key, defVal);
			return defVal;
		}
	}

	public static long getLong(Context c, String key, long defVal) {
		try {
			return getPrefs(c).getLong(key, defVal);
		}
		catch (ClassCastException cce) {
			SharedPreferences.Editor ed = edit(c);
			ed.remove(key);
			ed.apply();
			putLong(c, key, defVal);
			return defVal;
		}
	}

	public static String getString(Context c, String key, String defVal) {
		try {
			// The flag is read on every call, so the same key is decrypted or not depending on the
			// flag at read time. When the key is absent, the default itself goes to decrypt, and a
			// null default comes back as "".
			if(getBoolean(c, "AreSharedPrefsMigrated", false))
				return decrypt(getPrefs(c).getString(key, defVal));
			else
				return getPrefs(c).getString(key, defVal);
		}
		catch (ClassCastException cce) {
			SharedPreferences.Editor ed = edit(c);
			ed.remove(key);
			ed.apply();
			// putString encrypts the default too when the flag is set, matching how the next
			// getString will read it.
			putString(c, key, defVal);
			return defVal;
		}
	}

	private static void remove(String key) {
		// Always uses the application context, whatever context the caller holds elsewhere; apply
		// makes the removal visible in memory at once and writes it to disk in the background.
		SharedPreferences.Editor ed = edit(appContext);
		ed.remove(key);
		ed.apply();
	}

	public static void putBoolean(Context c, String key, boolean value) {
		SharedPreferences.Editor ed = edit(c);
		ed.putBoolean(key, value);
		ed.apply();
	}

	public static void putLong(Context c, String key, long value) {
		SharedPreferences.Editor ed = edit(c);
		ed.putLong(key, value);
		ed.apply();
	}

	public static void putInt(Context c, String key, int value) {
		SharedPreferences.Editor ed = edit(c);
		ed.putInt(key, value);
		ed.apply();
	}

	public static void putString(Context c, String key, String value) {
		SharedPreferences.Editor ed = edit(c);
		// Values are stored encrypted once the preferences have been migrated
		if(getBoolean(c, "AreSharedPrefsMigrated", false)) {
			value = encrypt(value);
		}

		ed.putString(key, value);
		ed.apply();
	}

	public static boolean getBoolean(Context c, String key, boolean value) {
		// Unlike the int, long and string getters, this one has no ClassCastException recovery.
		return getPrefs(c).getBoolean(key, value);
	}

	public static boolean isClientAutoToken() {
		return getBoolean(appContext, "client_autoToken", false);
	}

	public static void setWhatsNewFlag(String value) {
		whatsNewFlag = value;
	}

	public static String getWhatsNewFlag() {
		return whatsNewFlag;
	}

	public static void setSessionToken(String value) {
		sessionToken = value;
	}

	public static String getSessionToken() {
		return sessionToken;
	}

	public static void setReportId(String value) {
		reportId = value;
	}

	public static String getReportId() {
		return reportId;
	}

	public static void setWhatsNewShown(boolean value) {
		putBoolean(appContext, "whatsNewShown", value);
	}

	public static boolean isWhatsNewShown() {
		return getBoolean(appContext, "whatsNewShown", false);
	}

	public static void setWhatsNewStatus(boolean value) {
		putBoolean(appContext, "whatsNewStatus", value);
	}

	public static boolean isWhatsNewStatus() {
		return getBoolean(appContext, "whatsNewStatus", false);
	}

	public static boolean isBasicInfoSaved() {
		// Defaults to true, so an absent key counts as already saved.
		return getBoolean(appContext, "client_basicInfoSaved", true);
	}

	public static void setBasicInfoSaved(boolean value) {
		PrefsStore.putBoolean(appContext, "client_basicInfoSaved", value);
	}

	public static void setTutorial(boolean value) {
		PrefsStore.putBoolean(appContext, "tutorial", value);
	}

	public static void setInteractionCount(int value) {
		putInt(appContext, "nrInteraccoesKey", value);
	}

	public static int getInteractionCount() {
		return getInt(appContext, "nrInteraccoesKey", 0);
	}

	public static void setFirstTime(boolean value) {
		PrefsStore.putBoolean(appContext, "firstTime", value);
	}

	public static boolean isFirstTime() {
		return getBoolean(appContext, "firstTime", false);
	}

	public static void setErrorReport(boolean value) {
		PrefsStore.putBoolean(appContext, "client_errorReport", value);
	}

	public static boolean isErrorReport() {
		// The default is used only when the key was never stored; it is false when there is no
		// user session, otherwise the session's error-report setting.
		return getBoolean(appContext, "client_errorReport", MyApp.getInstance().getUserSession() != null && MyApp.getInstance().getUserSession().isErrorReportEnabled());
	}

	public static void setAppPreviousVersion(String value) {
		putString(appContext, "appPreviousVersion", value);
	}

	public static String getAppPreviousVersion() {
		// "0" is the default for a missing key; after migration it is passed through decrypt like
		// any stored value.
		return getString(appContext, "appPreviousVersion", "0");
	}

	public static void setTermsTimestamp(long timestamp) {
		putLong(appContext, "termsTimestamp", timestamp);
	}

	public static long getTermsTimestamp() {
		// -1 marks "never set"; hasTermsTimestamp depends on this exact value.
		return getLong(appContext, "termsTimestamp", -1);
	}

	public static void setWhatsNewLink(String link) {
		PrefsStore.putString(appContext, "whatsNewLink", link);
	}

	public static String getWhatsNewLink() {
		return getString(appContext, "whatsNewLink", null);
	}

	public static boolean hasTermsTimestamp() {
		// Any stored value, including 0, counts as present; only -1 reads as absent.
		return getTermsTimestamp() != -1;
	}

	public static void setTermsUrl(String url) {
		putString(appContext, "termsUrl", url);
	}

	public static String getTermsUrl() {
		return getString(appContext, "termsUrl", "");
	}

	public static void setPdfFileName(String name) {
		PrefsStore.putString(appContext, "pdfFileName", name);
	}

	public static String getPdfFileName() {
		return getString(appContext, "pdfFileName", null);
	}

	public static void setPdfFullRead(boolean value) {
		PrefsStore.putBoolean(appContext, "isPdfFullRead", value);
	}

	// Reset PDF full read flag.
	public static void resetPdfFullRead() {
		PrefsStore.putBoolean(appContext, "isPdfFullRead", false);
	}

	public static boolean isPdfFullRead() {
		return getBoolean(appContext, "isPdfFullRead", false);
	}

	// Re-stores the string preferences encrypted and marks the preferences as migrated
	public static void migratePreferences(Context context) {
		// Read all six values before setting the flag. While it is still false, getString returns
		// the stored plain text; reading after the flag would try to decrypt it.
		String pTermsUrl = PrefsStore.getString(context, "termsUrl", "");
		String pWhatsNewLink = PrefsStore.getString(context, "whatsNewLink", "");
		String pClientName = PrefsStore.getString(context, "nomeCliente", "");
		String pCartao = PrefsStore.getString(context, "cartao", "");
		String pAppPreviousVersion = PrefsStore.getString(context, "appPreviousVersion", "");
		String pPdfFileName = PrefsStore.getString(context, "pdfFileName", "");

		// The flag is set before the writes so that putString encrypts each value. String keys not
		// listed here keep their plain text but will still go through decrypt once the flag is
		// true.
		PrefsStore.putBoolean(context, "AreSharedPrefsMigrated", true);
		PrefsStore.putString(context, "termsUrl", pTermsUrl);
		PrefsStore.putString(context, "whatsNewLink", pWhatsNewLink);
		PrefsStore.putString(context, "nomeCliente", pClientName);
		PrefsStore.putString(context, "cartao", pCartao);
		PrefsStore.putString(context, "appPreviousVersion", pAppPreviousVersion);
		PrefsStore.putString(context, "pdfFileName", pPdfFileName);
	}

	public static boolean isPrefsMigrated() {
		return getBoolean(appContext, "AreSharedPrefsMigrated", false);
	}

	public static boolean isDeviceRooted() {
		return getBoolean(appContext, "isDeviceRooted", false);
	}

	public static void setDeviceRooted(boolean value) {
		putBoolean(appContext, "isDeviceRooted", value);
	}

	public static boolean isReadHelp() {
		return getBoolean(appContext, "readhelp", false);
	}

	public static void setReadHelp(Boolean readHelp) {
		// A null argument deletes the key instead of storing false, so isReadHelp then falls back
		// to its false default.
		if (readHelp != null) {
			PrefsStore.putBoolean(appContext, "readhelp", readHelp);
		} else {
			PrefsStore.remove("readhelp");
		}
	}

	public static String getCardNumber() {
		String cardNumber = PrefsStore.getString(appContext, "cartao", null);
		return cardNumber;
	}

	public static void setCardNumber(String cardNumber) {
		// Null or "" deletes the key. getCardNumber then returns null before migration or "" after
		// it, because decrypt maps null to "".
		if (!TextUtils.isEmpty(cardNumber)) {
			PrefsStore.putString(appContext, "cartao", cardNumber);
		} else {
			PrefsStore.remove("cartao");
		}
	}

	public static String getClientName() {
		String clientName = PrefsStore.getString(appContext, "nomeCliente", null);
		return clientName;
	}

	public static void saveClientName(String clientName) {
		// Same rule as setCardNumber: an empty name removes the key rather than storing "".
		if (!TextUtils.isEmpty(clientName)) {
			PrefsStore.putString(appContext, "nomeCliente", clientName);
		} else {
			PrefsStore.remove("nomeCliente");
		}
	}

	public static CountryCurrency getLanguage() {
		// The language is stored as the enum ordinal, so reordering CountryCurrency constants
		// changes what stored values mean; the default is PORTUGUESE's ordinal.
		return CountryCurrency.values()[getInt(appContext, "language", CountryCurrency.PORTUGUESE.ordinal())];
	}

	public static void setDisplayName(String displayName) {
		// Kept only in the static field, so it does not survive a process restart, unlike the
		// client name saved by saveClientName.
		PrefsStore.displayName = displayName;
	}

	public static String getDisplayName() {
		return displayName;
	}

}
