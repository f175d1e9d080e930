/*
 * Stores the app's settings in one private SharedPreferences file and offers typed getters and
 * setters for fixed keys. The public accessors use a static application context taken from MyApp
 * and hand off to generic read and write helpers, each of which opens its own editor and calls
 * apply(). String values go through AppUtils.encryptText on write and decryptText on read, but
 * only once the "AreSharedPrefsMigrated" flag is true; int, long and boolean values are stored as
 * they are. migrateLegacyPrefs sets that flag and rewrites the existing string keys so stored data
 * matches the reader. The version number and the pending link live only in static fields and are
 * not persisted.
 */
package com.rensatec.mobile.pt;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.CountryCurrency;

public class AppPreferences {
	/**
	 * This is resolved when the class is initialized, so MyApp.getInstance() must already return
	 * an instance the first time any member of this class is used.
	 */
	private static final Context appContext = MyApp.getInstance().getApplicationContext();

	/**
	 * Of the static holders declared here, only versionNumber and pendingLink are assigned or read
	 * by the methods shown; no getter fills them from storage.
	 */
	public static String termsUrlCache = "";
	public static String nameCache = "";
	public static String cardNumberCache;
	public static String pdfFileNameCache = "";
	public static String previousVersionCache = "";
	public static String whatsNewLinkCache = "";
	public static String versionNumber = "";
	public static String clientNameCache;
	public static String authTokenCache = "";
	public static String tokenCache;
	public static String languageCache = "";
	public static String timestampCache = "";
	public static String rootedCache = "false";
	public static String readHelpCache = "false";
	public static String callOption = "call1";
	public static String pendingLink = "";

	/**
	 * Remove the preference from the {@link com.rensatec.mobile.pt.AppPreferences}.
	 *
	 * @param ctx the context.
	 * @param key the key.
	 */
	private static void removeKey(Context ctx, String key) {
		// Setters use this to clear a value instead of writing an empty one, so later reads fall
		// back to the getter's default.
		SharedPreferences.Editor editor = edit(ctx);
		editor.remove(key);
		editor.apply();
	}

	private static String decodeStoredValue(String value) {
		// When getString was called with a null default and the key is absent, this turns the null
		// into "". After migration, getCardNumber and getClientName therefore return "" rather
		// than null for a missing key.
		if (value == null) {
			return "";
		} else {
			return AppUtils.decryptText(value);
		}
	}

	/**
	 * Encode the value to store in the {@link com.rensatec.mobile.pt.AppPreferences}.
	 */
	private static String encodeStoredValue(String value) {
		return AppUtils.encryptText(value);
	}

	/**
	 * The flag is read on every call. The same key is stored raw before migration and encoded
	 * after it, so readers must go through getString, which decodes on the same flag.
	 */
	public static void writeString(Context ctx, String key, String value) {
		SharedPreferences.Editor editor = edit(ctx);

		if (getBoolean(ctx, "AreSharedPrefsMigrated", false)) {
			editor.putString(key, encodeStoredValue(value));
		} else {
			editor.putString(key, value);
		}

		editor.apply();
	}

	public static void writeInt(Context ctx, String key, int value) {
		SharedPreferences.Editor editor = edit(ctx);
		editor.putInt(key, value);
		editor.apply();
	}

	public static void writeLong(Context ctx, String key, long value) {
		SharedPreferences.Editor editor = edit(ctx);
		editor.putLong(key, value);
		editor.apply();
	}

	public static void writeBoolean(Context ctx, String key, boolean value) {
		SharedPreferences.Editor editor = edit(ctx);
		editor.putBoolean(key, value);
		editor.apply();
	}

	public static void setTermsUrl(String termsUrl) {
		writeString(appContext, "termsUrl", termsUrl);
	}

	public static void resetPdfFullRead(){
		writeBoolean(appContext, "isPdfFullRead", false);
	}

	public static void setErrorReportEnabled(boolean enabled) {
		writeBoolean(appContext, "client_errorReport", enabled);
	}

	public static void setWhatsNewStatus(boolean status) {
		writeBoolean(appContext, "whatsNewStatus", status);
	}

	public static void setCardNumber(String cardNumber) {

		// Both null and "" delete "cartao" rather than storing an empty value.
		if (!TextUtils.isEmpty(cardNumber)) {
			writeString(appContext, "cartao", cardNumber);
		} else {
			removeKey(appContext, "cartao");
		}
	}

	public static void setClientName(String clientName) {
		if (!TextUtils.isEmpty(clientName)) {
			writeString(appContext, "nomeCliente", clientName);
		} else {
			removeKey(appContext, "nomeCliente");
		}
	}

	public static void setPdfFileName(String fileName) {
		writeString(appContext, "pdfFileName", fileName);
	}

    public static void setReadHelp(Boolean status) {

		// The boxed Boolean lets null act as a reset: it removes "readhelp", and isReadHelpShown
		// then falls back to false.
		if (status != null) {
			writeBoolean(appContext, "readhelp", status);
		} else {
			removeKey(appContext, "readhelp");
		}
	}

	public static void setVersionNumber(String versionNumber) {
		// This is held only in memory, so the value is lost when the process ends.
		AppPreferences.versionNumber = versionNumber;
	}

	public static void setInteractionCount(int value) {
		writeInt(appContext, "nrInteraccoesKey", value);
	}

	public static boolean isReadHelpShown() {
		return getBoolean(appContext, "readhelp", false);
	}

	public static void setTutorialShown(boolean status) {
		writeBoolean(appContext, "tutorial", status);
	}

	public static void setPreviousVersion(String version) {
		writeString(appContext, "appPreviousVersion", version);
	}

	public static void setClientBasicInfoSaved(boolean saved) {
		writeBoolean(appContext, "client_basicInfoSaved", saved);
	}

	public static void setFirstTime(boolean firstTime) {
		writeBoolean(appContext, "firstTime", firstTime);
	}

	public static void setPdfFullRead(boolean fullRead) {
		writeBoolean(appContext, "isPdfFullRead", fullRead);
	}

	public static void setDeviceRooted(boolean isRooted) {
		writeBoolean(appContext, "isDeviceRooted", isRooted);
	}

	public static void setTermsTimestamp(long timestamp) {
		writeLong(appContext, "termsTimestamp", timestamp);
	}

	public static void setPendingLink(String pendingLink) {
		AppPreferences.pendingLink = pendingLink;
	}

	public static void setWhatsNewLink(String value) {
		writeString(appContext, "whatsNewLink", value);
	}

	public static void setWhatsNewShown(boolean value) {
		writeBoolean(appContext, "whatsNewShown", value);
	}

    public static String getString(Context context, String key,
			String dflt) {
		try {

            // Reads check the same flag as writeString. A value written before migration is
            // returned raw, and one written after it is decoded.
            if ((getBoolean(context, "AreSharedPrefsMigrated", false))) {
                return decodeStoredValue(getPrefs(context)
                        .getString(key, dflt));
            } else {
                return getPrefs(context)
                        .getString(key, dflt);
            }
		} catch (ClassCastException e) {
			// A ClassCastException means the key holds a non-string value. The key is deleted and
			// the default is stored as a string, so the next read succeeds. For example, if
			// "termsUrl" held an int, getTermsUrl returns "" and stores "", encoded if migration
			// has run.
			SharedPreferences.Editor editor = edit(context);
			editor.remove(key);
			editor.apply();
			writeString(context, key, dflt);
			return dflt;
		}
	}

	public static int getInt(Context context, String key, int dflt) {
		try {
			return getPrefs(context).getInt(key, dflt);
		} catch (ClassCastException e) {
			// The same recovery applies to ints. If "nrInteraccoesKey" held a string,
			// getInteractionCount returns 0 and rewrites 0 as an int.
			SharedPreferences.Editor editor = edit(context);
			editor.remove(key);
			editor.apply();
			writeInt(context, key, dflt);
			return dflt;
		}
	}

	public static long getLong(Context context, String key, long dflt) {
		try {
			return getPrefs(context).getLong(key, dflt);
		} catch (ClassCastException e) {
			SharedPreferences.Editor editor = edit(context);
			editor.remove(key);
			editor.apply();
			writeLong(context, key, dflt);
			return dflt;
		}
	}

	public static boolean getBoolean(Context context, String key, boolean dflt) {
		// Booleans, including the migration flag itself, are never encoded. That lets writeString
		// and getString read the flag without any decoding step.
		return getPrefs(context).getBoolean(key, dflt);
	}

	public static boolean isErrorReportEnabled() {
		// The default applies only while the key has never been written. It is true only when a
		// session exists and reports itself enabled.
		return getBoolean(appContext, "client_errorReport", MyApp.getInstance()
				.getSession() != null && MyApp.getInstance().getSession()
				.isEnabled());
	}

	public static boolean isFirstTime() {
		return getBoolean(appContext, "firstTime", false);
	}

	public static boolean isBasicInfoSaved() {
		// The default is true, so an install that never wrote this key counts as having saved
		// basic info.
		return getBoolean(appContext, "client_basicInfoSaved", true);
	}

	public static String getCardNumber() {
			return getString(appContext, "cartao", null);
	}

	public static boolean isWhatsNewStatus() {
		return getBoolean(appContext, "whatsNewStatus", false);
	}

	public static String getClientName() {
		return getString(appContext, "nomeCliente", null);
	}

	public static String getVersionNumber() {
		return versionNumber;
	}

	public static boolean isAutoTokenEnabled() {
		return getBoolean(appContext, "client_autoToken", false);
	}

	public static String getPdfFileName() {
		return getString(appContext, "pdfFileName", null);
	}

	public static int getInteractionCount() {
		return getInt(appContext, "nrInteraccoesKey", 0);
	}

	public static boolean isPdfFullRead() {
		return getBoolean(appContext, "isPdfFullRead", false);
	}

	public static boolean isDeviceRooted() {
		return getBoolean(appContext, "isDeviceRooted", false);
	}

	public static String getPreviousVersion() {
		// "0" is returned as the previous version when nothing has been stored yet.
		return getString(appContext, "appPreviousVersion", "0");
	}

	public static long getTermsTimestamp() {
		// -1 marks a missing timestamp. Because hasTermsTimestamp compares against it, storing -1
		// through setTermsTimestamp looks the same as never storing a timestamp.
		return getLong(appContext, "termsTimestamp", -1);
	}

	public static String getTermsUrl() {
		return getString(appContext, "termsUrl", "");
	}

	public static CountryCurrency getLanguage() {
		// The stored ordinal indexes CountryCurrency.values(). An out-of-range value throws
		// ArrayIndexOutOfBoundsException.
		return CountryCurrency.values()[getInt(appContext, "language", CountryCurrency.PORTUGUESE.ordinal())];
	}

	public static String getPendingLink() {
		return pendingLink;
	}

	public static String getWhatsNewLink() {
		return getString(appContext, "whatsNewLink", null);
	}

	public static boolean isWhatsNewShown() {
		return getBoolean(appContext, "whatsNewShown", false);
	}

	public static boolean hasTermsTimestamp() {
		return getTermsTimestamp() != -1;
	}

    public static boolean isPrefsMigrated() {
        return getBoolean(appContext, "AreSharedPrefsMigrated", false);
    }

    public static SharedPreferences getPrefs(Context context) {
		// Every method shares this one file name in MODE_PRIVATE, so any Context of the app
		// reaches the same store.
		return context.getSharedPreferences("com.rensatec.mobile.pt",
				Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor edit(Context context) {
		// Each call returns a new Editor. Every write method therefore applies its own change:
		// memory updates at once and the disk write happens in the background.
		return getPrefs(context).edit();
	}

    public static void migrateLegacyPrefs(Context context) {
		// These reads run while the flag is still false, so they return the raw stored strings.
		// Each uses "" as its default, so a key that was absent is stored afterwards as an encoded
		// empty string instead of staying absent.
		String termsUrl = getString(context, "termsUrl", "");
		String clientName = getString(context, "nomeCliente", "");
		String card = getString(context, "cartao", "");
		String previousVersion = getString(context, "appPreviousVersion", "");
		String pdfFileName = getString(context, "pdfFileName", "");
		String whatsNewLink = getString(context, "whatsNewLink", "");

        // The flag must be set between the reads and the writes, so the rewrites below store
        // encrypted values. Only these six keys are rewritten.
        writeBoolean(context, "AreSharedPrefsMigrated", true);

		writeString(context, "termsUrl", termsUrl);
		writeString(context, "nomeCliente", clientName);
		writeString(context, "cartao", card);
		writeString(context, "appPreviousVersion", previousVersion);
		writeString(context, "pdfFileName", pdfFileName);
		writeString(context, "whatsNewLink", whatsNewLink);
    }
}
