/*
 * Static helpers shared by the app's screens: device and network checks, parsing and locale
 * formatting of amounts through the app's CountryCurrency, mapping of server error codes to string
 * resources, checks for tax numbers, account numbers and IBANs, dialogs and alert lists built
 * through DialogFactory and AlertBuilder, AES encryption, and small file and JSON helpers. Amount
 * text flows through normalizeDecimal and parseAmount into a BigDecimal and then into
 * formatAmountFull. encryptText writes salt, IV and ciphertext joined by the separator field, and
 * decryptText splits that same layout. Shared mutable state is limited to currentDialog, the
 * lazily made key and one SecureRandom.
 */
package com.rensatec.mobile.pt.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;
import ui.alert.AlertRegistry;
import app.base.BaseFragment;
import app.base.PrefsStore;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.SplashActivity;
import com.rensatec.mobile.pt.contas.beans.ContaOutput;
import com.rensatec.mobile.pt.general.ui.MainScreenActivity;
import com.rensatec.mobile.pt.sqlite.BBVADatabaseHelper;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerString;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.network.CustomDiskBasedCache;
import com.rensatec.mobile.pt.util.network.InvalidSessionError;
import com.rensatec.mobile.pt.util.network.RequestUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import app.validation.ValidationException;
import iban.IbanLengths;
import app.navigation.IntentFactory;
import app.analytics.ServiceRequests;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members, so every method is called as AppUtils.method; many of them reach the
 * application through MyApp.getInstance(), so the application object must exist before they run.
 */
public class AppUtils {
    /**
     * Nineteen integer weights exposed publicly; because this is an array, final fixes only the
     * reference, and any caller can still change the elements.
     */
    public static final Integer[] checkWeights = {73, 17, 89, 38, 62, 45, 53, 15, 50, 5, 49, 34, 81, 76, 27, 90, 9, 30, 3};
    /**
     * Tag passed to AppLog by the logging in this class; handleVolleyError logs under the caller's
     * traceTag instead.
     */
    private static final String logTag;
    /**
     * Divisor for the IBAN check in computeIbanChecksum; isValidIban accepts an IBAN only when the
     * remainder by this value is 1.
     */
    private static final BigDecimal modulus;
    /**
     * The first ten primes; computeCheckDigit multiplies the lowest digit by 2, the next by 3 and
     * so on, so the array length fixes that exactly ten digits are summed.
     */
    private static final int[] checkPrimes = {2, 3, 5, 7, 11, 13, 17, 19, 23, 29};

    static {

        logTag = "N";

        modulus = BigDecimal.valueOf(97);
    }

    /**
     * Last dialog opened by showSingleButtonDialog or showTwoChoiceDialog; their button listeners
     * set it back to null, and reshowDialog reopens it. Only one is tracked, so opening a second
     * replaces the first reference, and dialogs from the other methods here are never stored.
     */
    private static SmsCodeDialog currentDialog = null;
    /**
     * Joins the Base64 salt, IV and ciphertext in encryptText and is the pattern decryptText
     * splits on. A lone closing bracket is literal in a regular expression and is not in the
     * Base64 alphabet, so it cannot occur inside a field.
     */
    private static String separator = "]";
    /**
     * One generator shared by randomBytes, and through it by the salt and IV of every encryptText
     * call.
     */
    private static SecureRandom secureRandom = new SecureRandom();
    /**
     * The key that keptKey makes on first use, kept so that decryptWithNewKey reads back what
     * encryptWithNewKey wrote (for the life of the process).
     */
    private static SecretKey newKey;

    /**
     * Reports a connection only when the active network's capabilities exist and include cellular,
     * Wi-Fi or Ethernet transport; a network with any other transport alone, or with no
     * capabilities, gives false. It says nothing about whether that network actually reaches the
     * internet.
     */
    public static boolean hasNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) MyApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }

    /**
     * Checks the PackageManager's camera feature flag, which covers the rear-facing camera; a
     * device with only a front camera reports false.
     */
    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Formats with the user's country locale, exactly two decimals and no grouping, and adds no
     * currency symbol. In a locale that uses a comma for decimals, 1234.5 becomes "1234,50". A
     * null amount throws inside formatWithLocale, unlike formatAmountFull, which returns "-".
     */
    public static String formatCurrency(BigDecimal bigDecimal) {
        CountryCurrency userCurrency = MyApp.getInstance().getCountryCurrency();
        return formatWithLocale(bigDecimal, 2, userCurrency.getLocale());
    }

    /**
     * Uses the application's PackageManager, so it can be asked without an activity; openUrl calls
     * it before starting a VIEW intent so that an unhandled intent never reaches startActivity.
     */
    @SuppressLint("QueryPermissionsNeeded")
    public static boolean isIntentResolvable(Intent intent) {
        PackageManager packageManager = MyApp.getInstance().getPackageManager();
        return intent.resolveActivity(packageManager) != null;
    }

    /**
     * The clipboard write happens before the confirmation alert, whose text is the label followed
     * by the localized success string, shown as an INFORMATION alert in the given activity.
     */
    public static void copyToClipboard(Activity baseActivity, String clipboardLabel, String text) {
        ClipboardManager clipboard = (ClipboardManager) baseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(clipboardLabel, text);
        clipboard.setPrimaryClip(clip);

        AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions().addAlert(
                new AlertMessage(clipboardLabel + " " + baseActivity.getString(R.string.copy_clipboard_success), AlertBuilder.AlertType.INFORMATION));
        AlertBuilder.showWithOptions(baseActivity, options);
    }

    /**
     * NO_WRAP keeps the output on one line, which encryptText needs so that its joined fields
     * contain no line breaks; base64Decode uses the same flag so the two round-trip.
     */
    public static String base64Encode(byte[] message) {
        return Base64.encodeToString(message, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /**
     * Parses the text and formats it with the given number of decimals; the unit is null, so
     * formatAmountFull appends the currency symbol.
     */
    public static String formatStringAmountDecimals(String amount, int decimals) {
        return formatStringAmountWithUnit(amount, null, decimals);
    }

    /**
     * Fixed at two decimals: "1.234,5" is normalized to 1234.5 and then formatted by the country
     * currency with two decimals and the symbol.
     */
    public static String formatStringAmount(String amount) {
        return formatStringAmountDecimals(amount, 2);
    }

    /**
     * Text that does not parse becomes zero through parseAmount, so bad input is shown as a zero
     * amount and never as "-", which only a null BigDecimal produces.
     */
    public static String formatStringAmountWithUnit(String amount, String unit, int decimals) {
        return formatAmountFull(parseAmount(amount), unit, decimals);
    }

    /**
     * Empty text and anything that cannot be parsed as a number both return 0, so 0 does not tell
     * a real zero from bad input. Decimals are truncated.
     */
    public static long parseLongAmount(String val) {
        // Null counts as empty here through TextUtils.isEmpty, so it also returns 0.
        if (TextUtils.isEmpty(val)) {
            return 0;
        }

        try {
            // The later of the last '.' and the last ',' is taken as the decimal point and every
            // earlier separator as grouping, so "1.234,56" splits into "1.234" and "56".
            int commaIdx = Math.max(val.lastIndexOf('.'), val.lastIndexOf(','));
            if (commaIdx != -1) {
                String integerSection = val.substring(0, commaIdx);
                String decimalSection = val.substring(commaIdx + 1, val.length());
                // Grouping marks are stripped, giving "1234.56", and longValue drops the fraction
                // toward zero, so the result is 1234 and "-3,9" gives -3. A lone separator always
                // counts as decimal, so "1.000" gives 1.
                return new BigDecimal(integerSection.replaceAll("[\\.,]", "") + "." + decimalSection).longValue();
            }

            // With no separator the text must be a plain integer; anything else, such as "12a" or
            // a value beyond the long range, throws NumberFormatException, which is logged below
            // before 0 is returned.
            return Long.parseLong(val);
        } catch (NumberFormatException e) {
            AppLog.error(logTag, e.getMessage());
        }

        return 0;
    }

    /**
     * Starts from zero so that any failure returns BigDecimal.ZERO after a warning log. Null or
     * empty text is normalized to "", which BigDecimal rejects, and text with other characters,
     * such as a currency sign, reaches BigDecimal unchanged and fails the same way.
     */
    public static BigDecimal parseAmount(String val) {
        BigDecimal ret = BigDecimal.ZERO;
        try {
            ret = new BigDecimal(normalizeDecimal(val));
        } catch (Exception ex) {
            AppLog.warning(logTag, "Error parsing value: " + ex.getMessage());
        }
        return ret;
    }

    /**
     * Phones are always forced to portrait; tablets are forced only when rotation is not allowed.
     * Otherwise the requested orientation is left as it was, so this never unlocks an orientation
     * set earlier.
     */
    public static void lockOrientation(Activity baseActivity) {
        if (!MyApp.getInstance().isTablet()
                || !MyApp.isRotationAllowed()) {
            baseActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * True when a telephony service exists and reports a phone type other than none; a device
     * without a radio reports none.
     */
    public static boolean isPhoneCapable() {
        TelephonyManager telephonyManager = (TelephonyManager) MyApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE);
    }

    /**
     * The formatter needs the Lisbon zone set on itself, because getTime hands over only an
     * instant and the Calendar's zone is lost. 09:05 in Lisbon gives "0905".
     */
    public static String getLisbonTimeCompact() {
        TimeZone tZone = TimeZone.getTimeZone("Europe/Lisbon");
        Calendar cal = Calendar.getInstance(tZone);
        DateFormat formatter = new SimpleDateFormat("HHmm");
        formatter.setTimeZone(tZone);
        return formatter.format(cal.getTime());
    }

    /**
     * Same clock as getLisbonTimeCompact with a quoted literal h between hours and minutes, so
     * 09:05 in Lisbon gives "09h05".
     */
    public static String getLisbonTimeFormatted() {
        TimeZone tZone = TimeZone.getTimeZone("Europe/Lisbon");
        Calendar cal = Calendar.getInstance(tZone);
        DateFormat formatter = new SimpleDateFormat("HH'h'mm");
        formatter.setTimeZone(tZone);
        return formatter.format(cal.getTime());
    }

    /**
     * True when any listed code appears anywhere in the text as a substring, so a raw response
     * body can be passed; responseString must not be null. Some codes that getErrorCodeMessage
     * maps, such as the timeout codes near its end, are not in this list, so this returns false
     * for them.
     */
    public static boolean isKnownRejectionCode(String responseString) {
        String[] errCodes = new String[]{
                "E_COP_GENERIC_TECHNICAL_1",
                "E_COP_GENERIC_COMUNIC_1",
                "E_COP_GENERIC_PSP_DEST_CODE_3",
                "E_COP_GENERIC_PSP_1",
                "E_COP_GENERIC_PSP_DEST_CODE_1",
                "E_COP_GENERIC_PSP_DEST_CODE_2",
                "E_COP_GENERIC_TIME_1",
                "E_COP_GENERIC_PSP_2",
                "E_COPB_EMPTY_1",
                "E_COPB_ITEMS_CAP_1",
                "E_COP_GENERIC_PSP_CODE_1",
                "E_SPL_GENERIC_PSP_1",
                "E_SPL_GENERIC_PSP_2",
                "E_SPL_ASSOC_MN_1",
                "E_SPL_ASSOC_MN_2",
                "E_SPL_ASSOC_FN_1",
                "E_SPL_ASSOC_FN_2",
                "E_SPL_ASSOC_FN_3",
                "E_SPL_GENERIC_CI_1",
                "E_SPL_ASSOC_CI_2",
                "E_SPL_ASSOC_IBAN_1",
                "E_SPL_ASSOC_IBAN_2",
                "E_SPL_ASSOC_IBAN_3",
                "E_SPL_GENERIC_TIME_1",
                "E_SPL_ASSOC_TIME_2",
                "E_SPL_GENERIC_TECHNICAL_1",
                "E_SPL_ASSOC_MN_DUPLICATED_1",
                "E_SPL_ASSOC_MN_NOT_CERTIF_1",
                "E_SPL_ASSOC_SAME_MN_TO_DIF-FER_NIF_IBAN_1",
                "E_SPL_ASSOC_SAME_MN_TO_DIFFER_NIF_IBAN_1",
                "E_SPL_ASSOC_MN_EVALUATION_1",
                "E_SPL_ASSOC_MN_EVALUATION_2",
                "E_SPL_ASSOC_MN_EVALUATION_3",
                "E_SPL_AS-SOC_SAME_MN_IBAN_TO_DIFER_NIF_1",
                "E_SPL_ASSOC_SAME_MN_IBAN_TO_DIFER_NIF_1",
                "E_SPL_ASSOC_CONCURRENT",
                "E_SPL_ASSOC_INFO_FN_1",
                "E_SPL_ASSOC_INFO_FN_2",
                "E_SPL_ASSOC_INFO_FN_3",
                "E_SPL_ASSOC_INFO_CIT_1",
                "E_SPL_ASSOC_INFO_CIT_2",
                "E_SPL_ASSOC_INFO_CIT_3",
                "E_SPL_ASSOC_INFO_CT_1",
                "E_SPL_ASSOC_IBAN_4",
                "E_SPL_ASSOC_FN_4",
                "E_SPL_ASSOC_CI_3",
                "I_SPL_CONF_IBAN_1",
                "E_SPL_CONF_EMPTY_1",
                "E_SPL_CONF_IBAN_2",
                "E_SPL_CONF_ENTRIES_1",
                "E_SPL_CONF_TIME_2",
                "E_SPL_CONS_PHONE_BOOK_EMPTY_1",
                "I_SPL_CONS_PHONE_BOOK_EMPTY_2",
                "E_SPL_CONS_PHONE_BOOK_ENTRIES_1",
                "E_SPL_CONS_PHONE_BOOK_TIME_2",
                "E_SPL_CONS_IBAN_1",
                "E_SPL_CONS_TIME_2",
                "E_SPL_CONS_TIME_3",
                "E_SPL_DISSOC_TIME_1",
                "E_SPL_DISSOC_1",
                "E_SPL_DISSOC_PSP_3",
                "E_SPL_DISSOC_IBAN_1",
                "E_SPL_DISSOC_IBAN_2",
                "E_SPL_DISSOC_FN_3",
                "E_SPL_DISSOC_IBAN_3",
                "E_SPL_DISSOC_TIME_3",
                "E_SPL_DISSOC_FN_1",
                "E_SPL_DISSOC_MN_EVALUATION_2",
                "E_SPL_DISSOC_MN_EVALUATION_3"
        };

        // The set removes repeated codes; its iteration order is arbitrary, which does not matter
        // because the answer is only yes or no.
        Set<String> uniqueErrCodes = new HashSet<>(Arrays.asList(errCodes));
        for (String currentVal : uniqueErrCodes) {
            if (responseString.contains(currentVal)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests codes in this fixed order and returns the message of the first one contained in the
     * text, so order only matters when a response holds several codes: a body with both
     * E_SPL_GENERIC_PSP_2 and E_SPL_ASSOC_MN_1 gets the PSP_2 message. useAlternative changes the
     * text for five generic codes only, and anything unmatched gets the generic error message.
     */
    public static String getErrorCodeMessage(Context context, String responseString, boolean useAlternative) {
        if (responseString.contains("E_COP_GENERIC_TECHNICAL_1")) {
            return context.getString(R.string.error_E_COP_GENERIC_TECHNICAL_1);
        } else if (responseString.contains("E_COP_GENERIC_COMUNIC_1")) {
            return context.getString(R.string.error_E_COP_GENERIC_COMUNIC_1);
        } else if (responseString.contains("E_COP_GENERIC_PSP_DEST_CODE_3")) {
            return context.getString(R.string.error_E_COP_GENERIC_PSP_DEST_CODE_3);
        } else if (responseString.contains("E_COP_GENERIC_PSP_1")) {
            return context.getString(R.string.error_E_COP_GENERIC_PSP_1);
        } else if (responseString.contains("E_COP_GENERIC_PSP_DEST_CODE_1")) {
            return context.getString(R.string.error_E_COP_GENERIC_PSP_DEST_CODE_1);
        } else if (responseString.contains("E_COP_GENERIC_PSP_DEST_CODE_2")) {
            return context.getString(R.string.error_E_COP_GENERIC_PSP_DEST_CODE_2);
        } else if (responseString.contains("E_COP_GENERIC_TIME_1")) {
            return context.getString(R.string.error_E_COP_GENERIC_TIME_1);
        } else if (responseString.contains("E_COP_GENERIC_PSP_2")) {
            return context.getString(R.string.error_E_COP_GENERIC_PSP_2);
        } else if (responseString.contains("E_COPB_EMPTY_1")) {
            return context.getString(R.string.error_E_COPB_EMPTY_1);
        } else if (responseString.contains("E_COPB_ITEMS_CAP_1")) {
            return context.getString(R.string.error_E_COPB_ITEMS_CAP_1);
        } else if (responseString.contains("E_COP_GENERIC_PSP_CODE_1")) {
            return context.getString(R.string.error_E_COP_GENERIC_PSP_CODE_1);
        } else if (responseString.contains("E_SPL_GENERIC_PSP_1")) {
            return context.getString(R.string.error_E_SPL_GENERIC_PSP_1);
        } else if (responseString.contains("E_SPL_GENERIC_PSP_2")) {
            return useAlternative ? context.getString(R.string.error_E_SPL_GENERIC_PSP_2_alt)
                    : context.getString(R.string.error_E_SPL_GENERIC_PSP_2);
        } else if (responseString.contains("E_SPL_ASSOC_MN_1")) {
            return context.getString(R.string.error_E_SPL_ASSOC_MN_1);
        } else if (responseString.contains("E_SPL_ASSOC_MN_2")) {
            return context.getString(R.string.error_E_SPL_ASSOC_MN_2);
        } else if (responseString.contains("E_SPL_ASSOC_FN_1")) {
            return context.getString(R.string.error_E_SPL_ASSOC_FN_1);
        } else if (responseString.contains("E_SPL_ASSOC_FN_2")) {
            return context.getString(R.string.error_E_SPL_ASSOC_FN_2);
        } else if (responseString.contains("E_SPL_ASSOC_FN_3")) {
            return context.getString(R.string.error_E_SPL_ASSOC_FN_3);
        } else if (responseString.contains("E_SPL_GENERIC_CI_1")) {
            return useAlternative ? context.getString(R.string.error_E_SPL_GENERIC_CI_1_alt)
                    : context.getString(R.string.error_E_SPL_GENERIC_CI_1);
        } else if (responseString.contains("E_SPL_ASSOC_CI_2")) {
            return context.getString(R.string.error_E_SPL_ASSOC_CI_2);
        } else if (responseString.contains("E_SPL_ASSOC_IBAN_1")) {
            return context.getString(R.string.error_E_SPL_ASSOC_IBAN_1);
        } else if (responseString.contains("E_SPL_ASSOC_IBAN_2")) {
            return context.getString(R.string.error_E_SPL_ASSOC_IBAN_2);
        } else if (responseString.contains("E_SPL_ASSOC_IBAN_3")) {
            return context.getString(R.string.error_E_SPL_ASSOC_IBAN_3);
        } else if (responseString.contains("E_SPL_GENERIC_TIME_1")) {
            return useAlternative ? context.getString(R.string.error_E_SPL_GENERIC_TIME_1_alt)
                    : context.getString(R.string.error_E_SPL_GENERIC_TIME_1);
        } else if (responseString.contains("E_SPL_ASSOC_TIME_2")) {
            return context.getString(R.string.error_E_SPL_ASSOC_TIME_2);
        } else if (responseString.contains("E_SPL_GENERIC_TECHNICAL_1")) {
            return useAlternative ? context.getString(R.string.error_E_SPL_GENERIC_TECHNICAL_1_alt)
                    : context.getString(R.string.error_E_SPL_GENERIC_TECHNICAL_1);
        } else if (responseString.contains("E_SPL_ASSOC_MN_DUPLICATED_1")) {
            return context.getString(R.string.error_E_SPL_ASSOC_MN_DUPLICATED_1);
        } else if (responseString.contains("E_SPL_ASSOC_MN_NOT_CERTIF_1")) {
            return context.getString(R.string.error_E_SPL_ASSOC_MN_NOT_CERTIF_1);
        } else if (responseString.contains("E_SPL_ASSOC_SAME_MN_TO_DIF-FER_NIF_IBAN_1")) {
            // The hyphenated code is matched as written, but its string resource uses an
            // underscore, since Android resource names cannot contain hyphens.
            return context.getString(R.string.error_E_SPL_ASSOC_SAME_MN_TO_DIF_FER_NIF_IBAN_1);
        } else if (responseString.contains("E_SPL_ASSOC_SAME_MN_TO_DIFFER_NIF_IBAN_1")) {
            return context.getString(R.string.error_E_SPL_ASSOC_SAME_MN_TO_DIFFER_NIF_IBAN_1);
        } else if (responseString.contains("E_SPL_ASSOC_MN_EVALUATION_1")) {
            return context.getString(R.string.error_E_SPL_ASSOC_MN_EVALUATION_1);
        } else if (responseString.contains("E_SPL_ASSOC_MN_EVALUATION_2")) {
            return context.getString(R.string.error_E_SPL_ASSOC_MN_EVALUATION_2);
        } else if (responseString.contains("E_SPL_ASSOC_MN_EVALUATION_3")) {
            return context.getString(R.string.error_E_SPL_ASSOC_MN_EVALUATION_3);
        } else if (responseString.contains("E_SPL_AS-SOC_SAME_MN_IBAN_TO_DIFER_NIF_1")) {
            return context.getString(R.string.error_E_SPL_AS_SOC_SAME_MN_IBAN_TO_DIFER_NIF_1);
        } else if (responseString.contains("E_SPL_ASSOC_SAME_MN_IBAN_TO_DIFER_NIF_1")) {
            return context.getString(R.string.error_E_SPL_ASSOC_SAME_MN_IBAN_TO_DIFER_NIF_1);
        } else if (responseString.contains("E_SPL_ASSOC_CONCURRENT")) {
            return context.getString(R.string.error_E_SPL_ASSOC_CONCURRENT);
        } else if (responseString.contains("E_SPL_ASSOC_INFO_FN_1")) {
            return context.getString(R.string.error_E_SPL_ASSOC_INFO_FN_1);
        } else if (responseString.contains("E_SPL_ASSOC_INFO_FN_2")) {
            return context.getString(R.string.error_E_SPL_ASSOC_INFO_FN_2);
        } else if (responseString.contains("E_SPL_ASSOC_INFO_FN_3")) {
            return context.getString(R.string.error_E_SPL_ASSOC_INFO_FN_3);
        } else if (responseString.contains("E_SPL_ASSOC_INFO_CIT_1")) {
            return context.getString(R.string.error_E_SPL_ASSOC_INFO_CIT_1);
        } else if (responseString.contains("E_SPL_ASSOC_INFO_CIT_2")) {
            return context.getString(R.string.error_E_SPL_ASSOC_INFO_CIT_2);
        } else if (responseString.contains("E_SPL_ASSOC_INFO_CIT_3")) {
            return context.getString(R.string.error_E_SPL_ASSOC_INFO_CIT_3);
        } else if (responseString.contains("E_SPL_ASSOC_INFO_CT_1")) {
            return context.getString(R.string.error_E_SPL_ASSOC_INFO_CT_1);
        } else if (responseString.contains("E_SPL_ASSOC_IBAN_4")) {
            return context.getString(R.string.error_E_SPL_ASSOC_IBAN_4);
        } else if (responseString.contains("E_SPL_ASSOC_FN_4")) {
            return context.getString(R.string.error_E_SPL_ASSOC_FN_4);
        } else if (responseString.contains("E_SPL_ASSOC_CI_3")) {
            return context.getString(R.string.error_E_SPL_ASSOC_CI_3);
        } else if (responseString.contains("I_SPL_CONF_IBAN_1")) {
            return context.getString(R.string.error_I_SPL_CONF_IBAN_1);
        } else if (responseString.contains("E_SPL_CONF_EMPTY_1")) {
            return context.getString(R.string.error_E_SPL_CONF_EMPTY_1);
        } else if (responseString.contains("E_SPL_CONF_IBAN_2")) {
            return context.getString(R.string.error_E_SPL_CONF_IBAN_2);
        } else if (responseString.contains("E_SPL_CONF_ENTRIES_1")) {
            return context.getString(R.string.error_E_SPL_CONF_ENTRIES_1);
        } else if (responseString.contains("E_SPL_CONF_TIME_2")) {
            return context.getString(R.string.error_E_SPL_CONF_TIME_2);
        } else if (responseString.contains("E_SPL_CONS_PHONE_BOOK_EMPTY_1")) {
            return context.getString(R.string.error_E_SPL_CONS_PHONE_BOOK_EMPTY_1);
        } else if (responseString.contains("I_SPL_CONS_PHONE_BOOK_EMPTY_2")) {
            return context.getString(R.string.error_I_SPL_CONS_PHONE_BOOK_EMPTY_2);
        } else if (responseString.contains("E_SPL_CONS_PHONE_BOOK_ENTRIES_1")) {
            return context.getString(R.string.error_E_SPL_CONS_PHONE_BOOK_ENTRIES_1);
        } else if (responseString.contains("E_SPL_CONS_PHONE_BOOK_TIME_2")) {
            return context.getString(R.string.error_E_SPL_CONS_PHONE_BOOK_TIME_2);
        } else if (responseString.contains("E_SPL_CONS_IBAN_1")) {
            return context.getString(R.string.error_E_SPL_CONS_IBAN_1);
        } else if (responseString.contains("E_SPL_CONS_TIME_2")) {
            return context.getString(R.string.error_E_SPL_CONS_TIME_2);
        } else if (responseString.contains("E_SPL_CONS_TIME_3")) {
            return context.getString(R.string.error_E_SPL_CONS_TIME_3);
        } else if (responseString.contains("E_SPL_DISSOC_TIME_1")) {
            return context.getString(R.string.error_E_SPL_DISSOC_TIME_1);
        } else if (responseString.contains("E_SPL_DISSOC_1")) {
            return context.getString(R.string.error_E_SPL_DISSOC_1);
        } else if (responseString.contains("E_SPL_DISSOC_PSP_3")) {
            return context.getString(R.string.error_E_SPL_DISSOC_PSP_3);
        } else if (responseString.contains("E_SPL_DISSOC_IBAN_1")) {
            return context.getString(R.string.error_E_SPL_DISSOC_IBAN_1);
        } else if (responseString.contains("E_SPL_DISSOC_IBAN_2")) {
            return context.getString(R.string.error_E_SPL_DISSOC_IBAN_2);
        } else if (responseString.contains("E_SPL_DISSOC_FN_3")) {
            return context.getString(R.string.error_E_SPL_DISSOC_FN_3);
        } else if (responseString.contains("E_SPL_DISSOC_IBAN_3")) {
            return context.getString(R.string.error_E_SPL_DISSOC_IBAN_3);
        } else if (responseString.contains("E_SPL_DISSOC_TIME_3")) {
            return context.getString(R.string.error_E_SPL_DISSOC_TIME_3);
        } else if (responseString.contains("E_SPL_DISSOC_FN_1")) {
            return context.getString(R.string.error_E_SPL_DISSOC_FN_1);
        } else if (responseString.contains("E_SPL_DISSOC_MN_EVALUATION_2")) {
            return context.getString(R.string.error_E_SPL_DISSOC_MN_EVALUATION_2);
        } else if (responseString.contains("E_SPL_DISSOC_MN_EVALUATION_3")) {
            return context.getString(R.string.error_E_SPL_DISSOC_MN_EVALUATION_3);
        } else if (responseString.contains("E_COP_GENERIC_TIMEOUT_1")) {
            // The codes from here on are mapped only in this method and are absent from
            // isKnownRejectionCode.
            return context.getString(R.string.error_E_COP_GENERIC_TIMEOUT_1);
        } else if (responseString.contains("E_SPL_GENERIC_TIMEOUT_1")) {
            return useAlternative ? context.getString(R.string.error_E_SPL_GENERIC_TIMEOUT_1_alt)
                    : context.getString(R.string.error_E_SPL_GENERIC_TIMEOUT_1);
        } else if (responseString.contains("E_SPL_ASSOC_TIME_3")) {
            return context.getString(R.string.error_E_SPL_ASSOC_TIME_3);
        } else if (responseString.contains("E_SPL_CONF_TIME_3")) {
            return context.getString(R.string.error_E_SPL_CONF_TIME_3);
        } else if (responseString.contains("E_SPL_DISSOC_TIME_4")) {
            return context.getString(R.string.error_E_SPL_DISSOC_TIME_4);
        }
        return context.getString(R.string.common_msg_GENERIC_ERROR);
    }

    public static String formatAmountTwoDecimals(BigDecimal amount) {
        return formatAmountDecimals(amount, 2);
    }

    public static String formatAmountWithUnit(BigDecimal amount, String unit) {
        return formatAmountFull(amount, unit, 2);
    }

    public static String formatAmountDecimals(BigDecimal amount, int decimals) {
        return formatAmountFull(amount, null, decimals);
    }

    /**
     * The currency is read before the null check, so MyApp must be ready even for a null amount,
     * which returns "-". Whitespace in the currency's output is replaced by its grouping
     * separator. A unit that is null or equal to the currency code, ignoring case, gets the
     * currency symbol appended directly; any other unit follows after a space. An empty formatted
     * string is returned without any suffix.
     */
    public static String formatAmountFull(BigDecimal amount, String unit, int decimals) {
        CountryCurrency currency = MyApp.getInstance().getCountryCurrency();
        if (amount == null) {
            return "-";
        }
        String ret = currency.formatAmount(amount, decimals);
        if (!TextUtils.isEmpty(ret)) {
            ret = ret.replaceAll("\\s", String.valueOf(currency.getGroupingSeparator()));
            if (unit != null && !unit.equalsIgnoreCase(currency.getCurrencyCode())) {
                ret += " " + unit;
            } else {
                ret += currency.getCurrencySymbol();
            }
        }
        return ret;
    }

    /**
     * Hands the country currency at least three and at most four fraction digits through
     * formatAmountFloor; no symbol or unit is added.
     */
    public static String formatRate(BigDecimal amount) {
        CountryCurrency currency = MyApp.getInstance().getCountryCurrency();
        String ret = currency.formatAmountFloor(amount, 3, 4);

        return ret;
    }

    /**
     * Same as formatAmountWithUnit but with four decimals.
     */
    public static String formatAmountPrecise(BigDecimal amount, String unit) {
        return formatAmountFull(amount, unit, 4);
    }

    /**
     * The caller picks the fraction-digit range, and CountryCurrency.formatAmountFloor does the
     * formatting, with no symbol added.
     */
    public static String formatAmountRange(BigDecimal amount, int minDecimals, int maxDecimals) {
        CountryCurrency currency = MyApp.getInstance().getCountryCurrency();
        return currency.formatAmountFloor(amount, minDecimals, maxDecimals);
    }

    /**
     * NumberFormat.getInstance returns a DecimalFormat for the locale; grouping is turned off, and
     * the minimum and maximum fraction digits are both set to decimals, so the count is exact.
     * DecimalFormat rounds half-even, so 0.125 with two decimals gives 0.12, written with that
     * locale's decimal mark.
     */
    public static String formatWithLocale(BigDecimal amount, int decimals, Locale locale) {
        DecimalFormat currencyNumberFormat = (DecimalFormat) NumberFormat.getInstance(locale);
        currencyNumberFormat.setGroupingUsed(false);
        currencyNumberFormat.setMinimumFractionDigits(decimals);
        currencyNumberFormat.setMaximumFractionDigits(decimals);
        return currencyNumberFormat.format(amount.doubleValue());
    }

    /**
     * Turns the last '.' or ',' into the decimal point and removes the separators before it:
     * "1.234.567,89" becomes "1234567.89" and "1,5" becomes "1.5". Text without separators is
     * returned unchanged, and null or empty gives "".
     */
    public static String normalizeDecimal(String decimal) {
        if (!TextUtils.isEmpty(decimal)) {
            String normalized = decimal;

            int commaIdx = Math.max(decimal.lastIndexOf('.'), decimal.lastIndexOf(','));
            if (commaIdx != -1) {
                String integerSection = decimal.substring(0, commaIdx);
                String decimalSection = decimal.substring(commaIdx + 1, decimal.length());
                normalized = integerSection.replaceAll("[\\.,]", "") + "." + decimalSection;
            }

            return normalized;
        }

        return "";
    }

    /**
     * Null, empty, or a map with no false value counts as all true; a null value is not equal to
     * false, so it passes too.
     */
    public static boolean allValuesTrue(Map<String, Boolean> responsesMap) {
        return responsesMap == null || responsesMap.isEmpty() || !responsesMap.values().contains(false);
    }

    /**
     * Each failing key is written as a newline, " - ", the key and another newline, in map
     * iteration order; keys with the fixed prefix lose everything up to their first hyphen. For
     * failing keys A and B the text is "\n - A\n\n - B\n", and dropping the first two characters
     * gives "- A\n\n - B\n". With no failures it returns "".
     */
    public static String buildFailedKeysList(Map<String, Boolean> responsesMap) {
        String failedKeys = "";
        if (responsesMap != null && !responsesMap.isEmpty()) {
            for (Map.Entry<String, Boolean> entry : responsesMap.entrySet()) {
                if (!entry.getValue()) {
                    String key = entry.getKey();
                    if (key.startsWith("BBVA-")) {
                        key = key.substring(key.indexOf("-") + 1);
                        failedKeys += "\n" + " - " + key + "\n";
                    } else {
                        failedKeys += "\n" + " - " + key + "\n";
                    }
                }
            }
            if (!failedKeys.isEmpty()) {
                failedKeys = failedKeys.substring(2);
            }
        }
        return failedKeys;
    }

    /**
     * Uses the link stored in PrefsStore when it is non-null and non-empty, and otherwise a
     * built-in release-notes page. Both cases append the same three query parameters, encoded by
     * RequestUtils.getUrlParams: the language, the app version and whether the device is a tablet.
     */
    public static String getReleaseNotesUrl() {
        String url;

        if (PrefsStore.getWhatsNewLink() == null || PrefsStore.getWhatsNewLink().equals("")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("lang", MyApp.getInstance().getCountryCurrency().getLanguage());
            params.put("ver", MyApp.getInstance().getAppVersion());
            params.put("isTablet", String.valueOf(MyApp.getInstance().isTablet()));
            url = "https://www.bank.example/estaticos/mobile_ei/releasenotes/index.html".concat(RequestUtils.getUrlParams(params));
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("lang", MyApp.getInstance().getCountryCurrency().getLanguage());
            params.put("ver", MyApp.getInstance().getAppVersion());
            params.put("isTablet", String.valueOf(MyApp.getInstance().isTablet()));
            url = PrefsStore.getWhatsNewLink().concat(RequestUtils.getUrlParams(params));
        }

        return url;

    }

    /**
     * Prefers the configuration value whenever it is not null, even if it is empty, and otherwise
     * falls back to a fixed document address. The configuration is read from the database twice.
     */
    public static String getPrecarioUrl() {

        if (BBVADatabaseHelper.getInstance().readConfiguration().getUrlPrecario() != null)
            return BBVADatabaseHelper.getInstance().readConfiguration().getUrlPrecario();

        return "https://www.bank.example/estaticos/Precario_tcm1064-430179.pdf";
    }

    /**
     * Null is rejected before matching, and the platform's email pattern must match the whole
     * string.
     */
    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // Nine-digit tax number whose last digit is a modulo 11 check digit
    public static boolean isValidNif(String uid) {
        if (uid == null) {
            return false;
        }

        // Only nine characters are considered; any other length reaches the final return false.
        if (uid.length() == 9) {
            char firstCharacter = uid.charAt(0);
            // The first digit must be 1, 2, 5, 6, 8 or 9; any other first character returns false.
            if (firstCharacter == '1' || firstCharacter == '2' || firstCharacter == '5'
                    || firstCharacter == '6' || firstCharacter == '8' || firstCharacter == '9') {

                // Weights run from 9 on the first digit down to 2 on the eighth. For "123456789"
                // the sum is 9+16+21+24+25+24+21+16 = 156; 156 mod 11 is 2, and 11 − 2 = 9 matches
                // the last digit, so the number is valid.
                int checksum = 0;
                checksum += (Character.getNumericValue(firstCharacter) * 9);
                // For pos 1 to 7, the weight 10 − pos − 1 gives 8 down to 2.
                for (int pos = 1; pos < 8; pos++) {
                    checksum += (Character.getNumericValue(uid.charAt(pos)) * (10 - pos - 1));
                }
                checksum %= 11;
                checksum = 11 - checksum;
                // Remainders 0 and 1 give 11 and 10, and both map to check digit 0.
                if (checksum >= 10) {
                    checksum = 0;
                }

                return checksum == Character.getNumericValue(uid.charAt(8));
            }
        }
        return false;
    }

    /**
     * Passes a null callback, so the first button finishes the activity with RESULT_CANCELED,
     * while the second button only closes the dialog.
     */
    public static void showDialogWithoutListeners(Activity activity, String message,
                                                  boolean showFirst, int firstButtonRes,
                                                  boolean showSecond, int secondButtonRes) {
        showSingleButtonDialog(activity, message, showFirst, firstButtonRes, showSecond,
                secondButtonRes, null);
    }

    /**
     * A null or finishing activity counts as dead; the destroyed state is not checked.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Requires the fragment to be attached and its host activity to be alive by the rule of
     * isActivityAlive.
     */
    public static boolean isFragmentAlive(Fragment fragment) {
        return fragment != null && fragment.isAdded() && isActivityAlive(fragment.getActivity());
    }

    /**
     * Shows a non-cancelable dialog whose single retry button closes it and repeats
     * ServiceRequests.fetchStructureLink with the same listener, error callback, type and path, so
     * the user can retry for as long as the request keeps failing.
     */
    public static void retryRequest(final SplashActivity splashActivity, final BBVARequestListenerString listener,
                                    final Response.ErrorListener defaultCallBack, final String type, final String methodPath) {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory
                .DialogType.GENERAL_BUTTON)
                .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                .setTitle(splashActivity.getString(R.string.welcome_no_response))
                .setCancelable(false);
        builder.addButton(new DialogFactory.DialogClickListener() {

            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                ServiceRequests.fetchStructureLink(listener, defaultCallBack, type, methodPath);
            }
        }, splashActivity.getString(R.string.common_dialog_retry));
        // createDialog can return null, and show can throw a RuntimeException when the window is
        // no longer valid; both cases leave no dialog on screen and are only logged.
        Dialog retryDialog = DialogFactory.createDialog(splashActivity, builder);
        if (retryDialog != null) {
            try {
                retryDialog.show();
            } catch (RuntimeException re) {
                AppLog.debug(logTag, re.getMessage());
            }
        }
    }

    /**
     * A non-cancelable dialog with a single accept button. Accepting erases the disk cache and
     * reloads startup data even if the activity has died; only when the activity is alive does it
     * then return to MainScreenActivity with CLEAR_TOP and finish the current screen.
     */
    public static void confirmLogout(final Activity activity) {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON)
                .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                .setTitle(activity.getString(R.string.menu_lateral_lotgout_confirm_dialog_label))
                .setCancelable(false);
        builder.addButton(new DialogFactory.DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                CustomDiskBasedCache.traverseAndErase();
                ServiceRequests.loadStartupData();
                if (isActivityAlive(activity)) {
                    Intent goToMain = new Intent(activity, MainScreenActivity.class);
                    goToMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(goToMain);
                    activity.finish();
                }
            }
        }, activity.getString(R.string.common_dialog_accept));
        Dialog loginErrorDialog = DialogFactory.createDialog(activity, builder);
        if (loginErrorDialog != null) {
            try {
                loginErrorDialog.show();
            } catch (RuntimeException re) {
                AppLog.debug(logTag, re.getMessage());
            }
        }
    }

    /**
     * Does no logout work itself; the cache clear and the return to the main screen happen when
     * the user accepts the session-expired dialog.
     */
    public static void logoutUser(final Activity activity) {
        showSessionExpired(activity);
    }

    /**
     * Same flow as confirmLogout, with the invalid-session message as title; handleVolleyError
     * calls it for InvalidSessionError.
     */
    public static void showSessionExpired(final Activity activity) {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON)
                .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                .setTitle(activity.getString(R.string.common_msg_INVALID_SESSION))
                .setCancelable(false);
        builder.addButton(new DialogFactory.DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                CustomDiskBasedCache.traverseAndErase();
                ServiceRequests.loadStartupData();
                if (isActivityAlive(activity)) {
                    Intent goToMain = new Intent(activity, MainScreenActivity.class);
                    goToMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(goToMain);
                    activity.finish();
                }
            }
        }, activity.getString(R.string.common_dialog_accept));
        Dialog loginErrorDialog = DialogFactory.createDialog(activity, builder);
        if (loginErrorDialog != null) {
            try {
                loginErrorDialog.show();
            } catch (RuntimeException re) {
                AppLog.debug(logTag, re.getMessage());
            }
        }
    }

    /**
     * Relies on CodigoDescricao.toString for each entry, and every entry, the last included, is
     * followed by a newline; null gives "".
     */
    public static String joinCodes(List<CodigoDescricao> codDescs) {
        String result = "";
        if (codDescs != null) {
            for (CodigoDescricao codigoDescricao : codDescs) {
                result += codigoDescricao + "\n";
            }
        }
        return result;
    }

    /**
     * True when any entry's code equals one of two fixed codes, ignoring case; null or empty lists
     * give false.
     */
    public static boolean containsSpecialCode(List<CodigoDescricao> codes) {
        if (codes != null && !codes.isEmpty()) {
            for (CodigoDescricao codigoDescricao : codes) {
                if (codigoDescricao.getCodigo().equalsIgnoreCase("CMM0200018") ||
                        codigoDescricao.getCodigo().equalsIgnoreCase("CMM0200037")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resolves the dimension resource, following references, to pixels for the current display and
     * truncates it to int, so 48dp at density 2.0 becomes 96. The view group must already have
     * layout params, and requestLayout makes the new height take effect.
     */
    public static void setHeightFromDimen(ViewGroup viewGroup, int dimen) {
        Resources resources = viewGroup.getResources();
        TypedValue outValue = new TypedValue();
        resources.getValue(dimen, outValue, true);
        viewGroup.getLayoutParams().height = (int) outValue.getDimension(resources.getDisplayMetrics());
        viewGroup.requestLayout();
    }

    /**
     * The alert list may be null, and clear decides whether earlier alerts are removed. Nothing is
     * shown when the activity is finishing.
     */
    private static void showListDialog(Activity activity, List<AlertMessage> alertArray, boolean clear) {
        if (isActivityAlive(activity)) {

            AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions().setAlerts(alertArray)
                    .setClearPrevious(clear);
            AlertBuilder.showWithOptions(activity, options);
        }
    }

    // Weighted sum of the ten lowest digits with the prime weights
    private static final long computeCheckDigit(long accountNumber) throws ValidationException {
        // Values below 999999999 are rejected, and so are values of 10^11 or more, so the input
        // has nine to eleven digits; validateAccountNumber passes the ten leading digits of an
        // account.
        if (accountNumber < 999999999L) {
            throw new ValidationException();
        } else if (accountNumber / 10000000000L > 9) {
            throw new ValidationException();
        }

        // Each pass multiplies the lowest remaining digit by the next prime and then drops that
        // digit. For 1000000000 the only nonzero digit is the tenth, weighted 29, so the sum is
        // 29.
        long sum = 0;
        for (int i = 0; i < checkPrimes.length; i++) {
            sum += ((accountNumber % 10) * checkPrimes[i]);
            accountNumber = accountNumber / 10;
        }
        sum = sum % 10;

        // The sum modulo 10 is subtracted from 9, giving 0 to 9; for the sum 29, 29 mod 10 is 9
        // and the check digit is 0.
        return (9 - sum);
    }

    /**
     * -1 is returned unchanged. Any other value must have exactly 11 digits, start with 1 or 2,
     * and end in the digit computeCheckDigit gives for its first ten digits. Every other case
     * throws ValidationException.
     */
    public static long validateAccountNumber(long account) throws ValidationException {
        // -1 passes through untouched as its own case.
        if (account == -1) {
            return account;
        } else if (account == 0) {
            char p = String.valueOf(account).charAt(0);
            if (p != '1' && p != '2') {
                throw new ValidationException();
            }
        }
        // Values up to 9999999999 have at most ten digits and are rejected here, as are all
        // negatives other than -1; values of 10^11 or more have twelve or more digits.
        if (account <= 9999999999L) {
            throw new ValidationException();
        } else if (account / 10000000000L > 9) {
            throw new ValidationException();
        }

        char prefix = String.valueOf(account).charAt(0);
        if (prefix != '1' && prefix != '2') {
            throw new ValidationException();
        }

        // The first ten digits feed computeCheckDigit and the last digit is compared with its
        // result. 10000000000 splits into 1000000000 and 0, the computed digit is 0, and the
        // account is returned.
        long base = account / 10;

        long digit = account % 10;

        long checkDigit = computeCheckDigit(base);
        if (digit != checkDigit) {
            throw new ValidationException();
        }
        return account;
    }

    /**
     * Matches by substring, so the codes may sit anywhere in the message; msg must not be null.
     * E_COP_GENERIC_PSP_DEST_CODE_2 counts as a timeout here along with the three codes that have
     * TIME in their names.
     */
    public static boolean isTimeoutCode(String msg) {
        return msg.contains("E_SPL_CONS_TIME_3")
                || msg.contains("E_SPL_GENERIC_TIMEOUT_1")
                || msg.contains("E_COP_GENERIC_TIMEOUT_1")
                || msg.contains("E_COP_GENERIC_PSP_DEST_CODE_2");
    }

    /**
     * Beyond logging, only two branches act: an InvalidSessionError shows the expiry dialog when
     * isAction is false and the activity is alive, and a NetworkError opens the no-internet
     * screen. The instanceof order decides which branch a subclass takes. When isAction is true or
     * the activity is dead, an InvalidSessionError goes on to the remaining checks.
     */
    public static void handleVolleyError(VolleyError error, Activity activity, String traceTag,
                                         boolean isAction) {
        if (error == null) {
            AppLog.debug(traceTag, "Error retrieving information: error is null");
        } else {
            if (error instanceof InvalidSessionError && !isAction && isActivityAlive(activity)) {
                AppLog.debug(traceTag, "Error retrieving information: InvalidSessionError");
                showSessionExpired(activity);
            } else if (error instanceof TimeoutError) {
                AppLog.debug(traceTag, "Error retrieving information: TimeoutError");
            } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                String errorMessage = getVolleyErrorMessage(error);
                AppLog.debug(traceTag, "Error retrieving information: " + errorMessage);
            } else if (error instanceof NetworkError) {
                AppLog.debug(traceTag, "Error retrieving information: NetworkError");
                // Unlike the session branch, no liveness check is made here, so activity must be
                // non-null.
                activity.startActivity(IntentFactory.createNoInternetIntent(activity));
            } else if (error instanceof NoConnectionError) {
                AppLog.debug(traceTag, "Error retrieving information: NoConnectionError");
            } else {
                AppLog.debug(traceTag, "Error retrieving information: " + error.getClass());
            }
        }
    }

    /**
     * Treats every error as coming from a non-action request, so an invalid session shows the
     * expiry dialog whenever the activity is alive.
     */
    public static void handleRequestError(VolleyError error, Activity activity, String traceTag) {
        handleVolleyError(error, activity, traceTag, false);
    }

    /**
     * For status 401, 404 or 422 the body is read as a JSON object of strings and its "error"
     * value is returned; if parsing fails or the key is absent, the Volley error's own message is
     * returned instead. Other status codes give "Response code: " followed by the code, and no
     * response at all gives the default text.
     */
    private static String getVolleyErrorMessage(VolleyError error) {
        String message = "Unknown server error!";
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            if (response.statusCode == 401 || response.statusCode == 404 || response.statusCode == 422) {
                try {
                    Gson gson = new Gson();
                    // new String without a charset uses the platform default, which is UTF-8 on
                    // Android.
                    Map<String, String> json = gson.fromJson(new String(response.data),
                            new TypeToken<Map<String, String>>() {
                            }.getType());
                    if (json != null && json.containsKey("error")) {
                        return json.get("error");
                    }
                } catch (Exception e) {
                    AppLog.debug(logTag, "Error parsing volley error: " + e.getMessage());
                }
                return error.getMessage();
            } else {
                message = "Response code: " + response.statusCode;
            }
        }
        return message;
    }

    /**
     * Uses a fixed action string as the fragment's title once the action is pressed.
     */
    public static void showActionDialog(final Activity activity, final BaseFragment baseFragment) {
        showActionButton(activity, baseFragment, "com.rensatec.mobile.pt.intent.extra.REQUEST_ACTION_DEFAULT");
    }

    /**
     * The not-supported message is shown with an action handler; the true flag reaches
     * showListDialog as clear, so earlier alerts are replaced. A null activity shows nothing.
     */
    public static void showActionButton(Activity activity, BaseFragment baseFragment,
                                        String defaultTitle) {
        if (activity != null) {
            showMessageWithAction(activity, activity.getString(R.string.common_msg_NO_SUPPORTED),
                    v -> handleFragmentAction(baseFragment, defaultTitle, v), true);
        }
    }

    /**
     * Does nothing if the fragment is detached or its activity is dead; otherwise it resets the
     * title and dismisses the alert whose view is the parent of the clicked view.
     */
    private static void handleFragmentAction(BaseFragment baseFragment, String defaultTitle,
                                             View actionView) {
        if (isFragmentAlive(baseFragment)) {
            baseFragment.onTitleUpdated(defaultTitle);
            AlertRegistry.dismiss(((View) actionView.getParent()));
        }
    }

    /**
     * Null or empty text falls back to the generic error message; earlier alerts are kept because
     * the clear flag is false.
     */
    public static void showMessage(Activity activity, String message) {
        if (activity != null) {
            showMessageWithAction(activity,
                    TextUtils.isEmpty(message) ? activity.getString(R.string.common_msg_GENERIC_ERROR)
                            : message, null, false);
        }
    }

    public static void showDefaultMessage(Activity activity) {
        showMessage(activity, null);
    }

    /**
     * The accept button has no callback, so it finishes the activity with RESULT_CANCELED; the
     * cancel button only closes the dialog.
     */
    public static void showGenericError(Activity activity) {
        showSingleButtonDialog(activity,
                activity.getString(R.string.common_msg_INTERNAL_ERROR),
                true, R.string.common_dialog_accept,
                true, R.string.common_dialog_cancel, null);
    }

    /**
     * Same dialog as showGenericError, but when callBack is not null, accept runs it instead of
     * finishing the activity.
     */
    public static void showGenericErrorWithListener(Activity activity, ActionCallback callBack) {
        showSingleButtonDialog(activity,
                activity.getString(R.string.common_msg_INTERNAL_ERROR),
                true, R.string.common_dialog_accept,
                true, R.string.common_dialog_cancel, callBack);
    }

    /**
     * Same as showGenericErrorWithListener, with the caller's text in place of the internal error
     * message.
     */
    public static void showErrorWithListener(Activity activity, ActionCallback callBack, String message) {
        showSingleButtonDialog(activity,
                message,
                true, R.string.common_dialog_accept,
                true, R.string.common_dialog_cancel, callBack);
    }

    /**
     * firstCallback becomes the first button's action, and the second button gets no callback, so
     * it only closes the dialog. Without firstCallback the first button sets RESULT_CANCELED but
     * keeps the activity open.
     */
    public static void showDialogWithNeutral(Activity activity, int constantMessageId,
                                             boolean showFirst, int firstButtonRes, boolean showSecond, int secondButtonRes,
                                             ActionCallback firstCallback) {
        showTwoChoiceDialog(activity,
                constantMessageId,
                showFirst, firstButtonRes,
                showSecond, secondButtonRes,
                firstCallback, null);
    }

    /**
     * The first button is always added; it runs callBack, or without one sets RESULT_CANCELED and
     * finishes the activity. The second button appears only when showSecond is true and just
     * closes the dialog. Both buttons clear currentDialog.
     */
    public static void showSingleButtonDialog(final Activity activity, String errorMessage,
                                              boolean showFirst, int firstButtonRes,
                                              boolean showSecond, int secondButtonRes,
                                              final ActionCallback callBack) {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON)
                .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                .setTitle(errorMessage)
                .setCancelable(false);
        builder.addButton(new DialogFactory.DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.execute();
                } else {
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                }
                currentDialog = null;
            }
        }, activity.getString(firstButtonRes));
        if (showSecond) {
            builder.addButton(new DialogFactory.DialogClickListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                    currentDialog = null;
                }
            }, activity.getString(secondButtonRes));
        }
        // The result is cast to SmsCodeDialog and shown at once, so createDialog must return a
        // non-null SmsCodeDialog for this builder; the reference stays in currentDialog for
        // reshowDialog.
        currentDialog = (SmsCodeDialog) DialogFactory.createDialog(activity, builder);
        currentDialog.show();
    }

    public static void showTwoChoiceDialog(final Activity activity, int messageId,
                                           boolean showFirst, int firstButtonRes,
                                           boolean showSecond, int secondButtonRes,
                                           final ActionCallback cancelCallback,
                                           final ActionCallback continueCallback) {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON)
                .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                .setTitle(activity.getResources().getString(messageId))
                .setCancelable(false);
        // Unlike showSingleButtonDialog, the first button never finishes the activity: with no
        // cancelCallback it only sets RESULT_CANCELED.
        builder.addButton(new DialogFactory.DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                if (cancelCallback != null) {
                    cancelCallback.execute();
                    dialog.dismiss();
                } else {
                    activity.setResult(Activity.RESULT_CANCELED);
                }
                currentDialog = null;
            }
        }, activity.getString(firstButtonRes));
        if (showSecond) {
            // The second button clears currentDialog before running continueCallback, so a dialog
            // that the callback opens through these methods stays tracked.
            builder.addButton(new DialogFactory.DialogClickListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                    currentDialog = null;
                    if (continueCallback != null) {
                        continueCallback.execute();
                    }
                }
            }, activity.getString(secondButtonRes));
        }
        currentDialog = (SmsCodeDialog) DialogFactory.createDialog(activity, builder);
        currentDialog.show();
    }

    /**
     * Each button is optional. A missing first listener becomes one that sets RESULT_OK and
     * finishes the activity; a missing second one sets RESULT_CANCELED and finishes. This dialog
     * is not stored in currentDialog, so reshowDialog cannot reopen it.
     */
    public static void showTwoButtonDialog(final Activity activity, String message,
                                           boolean showFirst, int firstButtonRes,
                                           boolean showSecond, int secondButtonRes,
                                           DialogFactory.DialogClickListener callback,
                                           DialogFactory.DialogClickListener isolatedCallback) {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON)
                .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                .setTitle(message)
                .setCancelable(false);
        if (showFirst) {
            if (callback == null) {
                callback = new DialogFactory.DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                };
            }
            builder.addButton(callback, activity.getString(firstButtonRes));
        }
        if (showSecond) {
            if (isolatedCallback == null) {
                isolatedCallback = new DialogFactory.DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        activity.setResult(Activity.RESULT_CANCELED);
                        activity.finish();
                    }
                };
            }
            builder.addButton(isolatedCallback, activity.getString(secondButtonRes));
        }
        Dialog dialog = DialogFactory.createDialog(activity, builder);

        // On tablets the window width attribute is capped at 600 pixels, but only when the decor
        // view already measures wider than that.
        if (MyApp.getInstance().isTablet()) {
            if (dialog.getWindow().getDecorView().getWidth() > 600) {
                dialog.getWindow().getAttributes().width = 600;
            }
        }

        dialog.show();
    }

    /**
     * Wraps the single message in a list; showActionButton reaches showListDialog as its clear
     * flag, so true removes earlier alerts.
     */
    public static void showMessageWithAction(Activity activity, String message,
                                             View.OnClickListener actionHandler, boolean showActionButton) {
        if (activity != null) {
            List<String> messages = new ArrayList<String>();
            messages.add(message);
            showStringMessages(activity, messages, actionHandler, showActionButton);
        }
    }

    /**
     * Shows each text as its own alert with no action and keeps earlier alerts.
     */
    public static void showMessages(Activity activity, List<String> messages) {
        showStringMessages(activity, messages, null, false);
    }

    public static void showCodeList(Activity baseActivity, List<CodigoDescricao> codigoDescricaoList) {
        showCodeListDialog(baseActivity, codigoDescricaoList, null);
    }

    /**
     * Each entry shows its description, or its code when the description is empty. A null or empty
     * list passes null alerts on, existingDialog goes to AlertBuilder unchanged, and earlier
     * alerts are kept.
     */
    public static void showCodeListDialog(Activity activity, List<CodigoDescricao> messages,
                                          Dialog existingDialog) {
        List<AlertMessage> alertArray = null;
        if (messages != null && messages.size() > 0) {
            alertArray = new ArrayList<AlertMessage>();
            for (CodigoDescricao thisMessage : messages) {
                alertArray.add(new AlertMessage(
                        !TextUtils.isEmpty(thisMessage.getDescricao()) ? thisMessage.getDescricao() :
                                thisMessage.getCodigo()
                ));
            }
        }
        if (isActivityAlive(activity)) {
            AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions().setAlerts(alertArray)
                    .setDialog(existingDialog)
                    .setClearPrevious(false);
            AlertBuilder.showWithOptions(activity, options);
        }
    }

    /**
     * The list must not be null. A code that matches a fixed entry exactly, case included, gets a
     * dedicated string.
     */
    public static void showErrorMessages(Activity activity, List<CodigoDescricao> codigoDescricaoList) {
        List<AlertMessage> alertArray = new ArrayList<AlertMessage>();
        for (CodigoDescricao thisMessage : codigoDescricaoList) {
            if (thisMessage.getCodigo().compareTo("EAIL0031") == 0) {
                alertArray.add(new AlertMessage(activity.getString(R.string.common_message_EAIL0031)));
            } else if (thisMessage.getCodigo().compareTo("EAIL0032") == 0) {
                alertArray.add(new AlertMessage(activity.getString(R.string.common_message_EAIL0032)));
            } else if (thisMessage.getCodigo().compareTo("EAIL0033") == 0) {
                alertArray.add(new AlertMessage(activity.getString(R.string.common_message_EAIL0033)));
            } else if (thisMessage.getCodigo().compareTo("EAIL0035") == 0) {
                alertArray.add(new AlertMessage(activity.getString(R.string.common_message_EAIL0035)));
            } else if (thisMessage.getCodigo().compareTo("EAIL0038") == 0) {
                alertArray.add(new AlertMessage(activity.getString(R.string.common_message_EAIL0038)));
            } else if (thisMessage.getCodigo().compareTo("EAIL0041") == 0) {
                alertArray.add(new AlertMessage(activity.getString(R.string.common_message_EAIL0041)));
            } else if (thisMessage.getCodigo().compareTo("EAIL0043") == 0) {
                alertArray.add(new AlertMessage(activity.getString(R.string.common_message_EAIL0043)));
            } else if (thisMessage.getCodigo().compareTo("EAIL0063") == 0) {
                alertArray.add(new AlertMessage(activity.getString(R.string.common_message_EAIL0063)));
            } else if (thisMessage.getCodigo().compareTo("OTP0004") == 0) {
                alertArray.add(new AlertMessage(activity.getString(R.string.wrong_activation_code)));
            } else if (thisMessage.getCodigo().compareTo("PAU0009") == 0) {
                alertArray.add(new AlertMessage(activity.getString(R.string.payments_error_too_many_wrong_signatures)));
            } else if (thisMessage.getCodigo().compareTo("OTP0002") == 0) {
                alertArray.add(new AlertMessage(activity.getString(R.string.payments_error_sms_expired)));
            } else if (thisMessage.getCodigo().compareTo("OTP0003") == 0) {
                alertArray.add(new AlertMessage(activity.getString(R.string.payments_error_sms_code_invalid_incorrect)));
            } else if (thisMessage.getCodigo().compareTo("EAIL0049") == 0) {
                alertArray.add(new AlertMessage(activity.getString(R.string.common_message_EAIL0049)));
            } else if (thisMessage.getCodigo().compareTo("PET0003") == 0) {
                alertArray.add(new AlertMessage(activity.getString(R.string.petition_error_number)));
            } else if (thisMessage.getCodigo().compareTo("SPRIF100_CNE1048") == 0) {
                alertArray.add(new AlertMessage(activity.getString(R.string.messages_erro_criar_operacao_contact_support)));
            } else {
                // Unknown codes use a database template with "{0}" replaced by the code, so "Error
                // {0}" and code "X1" give "Error X1"; without a template, the description or else
                // the code is shown. The alerts are made sticky and are shown only when the
                // activity is alive.
                String dbErrorMessage = BBVADatabaseHelper.getInstance().getMensagemSlod();
                if (!TextUtils.isEmpty(dbErrorMessage)) {
                    String updatedMessage = dbErrorMessage.replace("{0}", thisMessage.getCodigo());
                    alertArray.add(new AlertMessage(updatedMessage));
                } else {
                    String newMessage = !TextUtils.isEmpty(thisMessage.getDescricao()) ? thisMessage.getDescricao() :
                            thisMessage.getCodigo();
                    alertArray.add(
                            new AlertMessage(newMessage)
                    );
                }
            }
        }
        if (isActivityAlive(activity)) {
            AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions().makeSticky().setAlerts(alertArray);
            AlertBuilder.showWithOptions(activity, options);
        }
    }

    /**
     * Every alert shares the same action handler; a null or empty list reaches showListDialog as
     * null alerts.
     */
    public static void showStringMessages(Activity activity, List<String> messages, View.OnClickListener actionHandler, boolean showActionButton) {
        List<AlertMessage> alertArray = null;
        if (messages != null && messages.size() > 0) {
            alertArray = new ArrayList<AlertMessage>();
            for (String thisMessage : messages) {
                alertArray.add(new AlertMessage(thisMessage, actionHandler));
            }
        }
        showListDialog(activity, alertArray, showActionButton);
    }

    /**
     * Shows a titled error dialog whose close button only dismisses it; the dialog is not tracked
     * in currentDialog, and the cancelable setting is left to DialogFactory's default.
     */
    public static void showErrorDialog(String errorMessage, final Activity activity) {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_ERROR_WITH_TITLE)
                .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                .setTitle(activity.getString(R.string.common_dialog_error_title))
                .setMessage(errorMessage);
        builder.addButton(new DialogFactory.DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        }, activity.getString(R.string.common_dialog_close));
        Dialog errorDialog = DialogFactory.createDialog(activity, builder);
        errorDialog.show();
    }

    /**
     * Fills a new array of the given size from the shared SecureRandom; size zero gives an empty
     * array and a negative size throws.
     */
    public static byte[] randomBytes(int size) {
        byte[] result = new byte[size];
        secureRandom.nextBytes(result);
        return result;
    }

    /**
     * Eight random bytes, which encryptText stores Base64-encoded as its first field so that
     * decryptText can rebuild the key.
     */
    public static byte[] generateSalt() {
        return randomBytes(8);
    }

    /**
     * PBKDF2 with HMAC-SHA1, 1000 iterations and a 256-bit output gives 32 bytes, used as an AES
     * key. The same salt and secret always give the same key, which is what lets decryptText
     * rebuild it; a missing algorithm is rethrown unchecked.
     */
    public static SecretKey deriveKey(byte[] salt, String secret) {
        try {
            System.currentTimeMillis();
            PBEKeySpec spec = new PBEKeySpec(secret.toCharArray(), salt, 1000, 256);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] keyBytes = factory.generateSecret(spec).getEncoded();
            SecretKey key = new SecretKeySpec(keyBytes, "AES");
            System.currentTimeMillis();
            return key;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * CBC with PKCS5 padding needs the same key and the same 16-byte IV used for encryption; a
     * wrong key or damaged input usually fails the padding check and surfaces as RuntimeException.
     */
    public static String aesDecryptString(byte[] encrypted, SecretKey key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encBytes = cipher.doFinal(encrypted);
            String plain = new String(encBytes, "UTF-8");
            return plain;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes a full-quality JPEG of the window's root view to a fixed file name in the external
     * cache directory, so each call overwrites the previous file, and returns its absolute path;
     * an IOException is logged and gives null.
     */
    public static String captureScreenshot(Activity activity) {
        if (activity == null) {
            return null;
        }

        File storageDir = activity.getExternalCacheDir();
        File imageFile;

        try {
            imageFile = new File(String.format("%s%s%s", storageDir, File.separator, "bbva_screenshot.jpg"));
            View viewToCapture = activity.getWindow().getDecorView().getRootView();
            // The drawing cache is enabled only long enough to read it; createBitmap copies it, so
            // the copy stays valid after the cache is disabled.
            viewToCapture.setDrawingCacheEnabled(true);
            Bitmap bitmapScreenshot = Bitmap.createBitmap(viewToCapture.getDrawingCache());
            viewToCapture.setDrawingCacheEnabled(false);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            bitmapScreenshot.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

        } catch (IOException e) {
            AppLog.error(logTag, e.getMessage());
            return null;
        }

        return imageFile.getAbsolutePath();
    }

    /**
     * "AES" alone leaves mode and padding to the provider's default, and aesDecryptBytes uses the
     * same string so the two match. The key bytes must be 16, 24 or 32 long.
     */
    private static byte[] aesEncryptBytes(byte[] secretKey, byte[] clear) throws
            NoSuchAlgorithmException,
            NoSuchPaddingException,
            InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        SecretKeySpec sKeySpec = new SecretKeySpec(secretKey, "AES");

        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, sKeySpec);

        return cipher.doFinal(clear);
    }

    /**
     * Needs the same key bytes and transformation as aesEncryptBytes; a mismatch usually throws
     * BadPaddingException to the caller.
     */
    private static byte[] aesDecryptBytes(byte[] secretKey, byte[] encrypted) throws
            InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        SecretKeySpec sKeySpec = new SecretKeySpec(secretKey, "AES");

        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, sKeySpec);

        return cipher.doFinal(encrypted);
    }

    /**
     * A stored -1 means no recorded activity and gives false. Elapsed milliseconds are divided
     * down to whole minutes, so with a 5-minute limit, 299000 ms gives 4 and true, while 300000 ms
     * gives 5 and false.
     */
    public static boolean isRecentlyActive() {
        Long lastTimeStamp = MyApp.getInstance().getLastActivityTime();
        if (lastTimeStamp == -1)
            return false;
        Calendar now = Calendar.getInstance();
        boolean result = ((now.getTime().getTime() -
                        lastTimeStamp)
                        / 1000 / 60)
                < MyApp.sessionTimeoutMinutes;
        return result;
    }

    /** The key of encryptWithNewKey and decryptWithNewKey, made on first use and kept. */
    private static SecretKey keptKey() throws NoSuchAlgorithmException {
        // The first call creates a 128-bit AES key from a fresh SecureRandom; later calls return
        // that same key, so encryption and decryption share it.
        if (newKey == null) {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            kgen.init(128, new SecureRandom());
            newKey = kgen.generateKey();
        }
        return newKey;
    }

    /**
     * Any failure is logged and returns null, so callers must check for null.
     */
    public static byte[] encryptWithNewKey(byte[] clear) {
        try {
            return aesEncryptBytes(keptKey().getEncoded(), clear);
        } catch (Exception e) {
            AppLog.error(logTag, "Unable to encrypt file: " + e.getMessage());
            return null;
        }
    }

    /**
     * Data encrypted before the process restarted was made with another key, so decrypting it
     * fails and returns null here.
     */
    public static byte[] decryptWithNewKey(byte[] encrypted) {
        try {
            return aesDecryptBytes(keptKey().getEncoded(), encrypted);
        } catch (Exception e) {
            AppLog.error(logTag, "Unable to encrypt file: " + e.getMessage());
            return null;
        }
    }

    /**
     * Each call draws a new salt and IV, so equal inputs give different outputs, and the key comes
     * from deriveKey with the Base64-decoded app secret. The output is salt, IV and ciphertext,
     * each Base64 without wrapping, joined by the separator. A 5-byte input gives fields of 12, 24
     * and 24 characters, because padding rounds the ciphertext up to 16 bytes.
     */
    public static String encryptText(String clear) {
        try {
            byte[] salt = AppUtils.generateSalt();
            SecretKey key = deriveKey(salt, new String(AppUtils.base64Decode(String.valueOf(MyApp.encryptionSecret)), "UTF8"));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV length follows the cipher's block size, which is 16 bytes for AES.
            byte[] iv = randomBytes(cipher.getBlockSize());
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encBytes = cipher.doFinal(clear.getBytes("UTF-8"));
            // The three-field form built here is the one decryptText reads.
            if (salt != null) {
                return String.format("%s%s%s%s%s",
                        base64Encode(salt),
                        separator,
                        base64Encode(iv),
                        separator,
                        base64Encode(encBytes));
            } else {
                return String.format("%s%s%s",
                        base64Encode(iv),
                        separator,
                        base64Encode(encBytes));
            }
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reverses encryptText. The input must split into exactly three fields or
     * IllegalArgumentException is thrown; the salt from the first field and the app secret rebuild
     * the key, and decryption failures are rethrown as RuntimeException.
     */
    public static String decryptText(String protectedText) {
        String secret = null;
        try {
            secret = new String(AppUtils.base64Decode(String.valueOf(MyApp.encryptionSecret)), "UTF8");
        } catch (UnsupportedEncodingException e) {
        }

        String[] parts = protectedText.split(separator);
        if (parts.length != 3) {
            throw new IllegalArgumentException("Invalid encypted text format");
        }
        byte[] salt = base64Decode(parts[0]);
        byte[] iv = base64Decode(parts[1]);
        byte[] encBytes = base64Decode(parts[2]);

        SecretKey key = AppUtils.deriveKey(salt, secret);

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] decBytes = cipher.doFinal(encBytes);
            String plain = new String(decBytes, "UTF-8");
            return plain;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * True for text longer than eight characters that starts with the fixed eight-character
     * prefix, or whose first four characters equal the four-digit code, ignoring case. Any text
     * exactly 12 characters long also gives true. Null, empty or any other shorter text gives
     * false.
     */
    public static boolean isBbvaIban(String iban) {
        String bbvaCountryCode = "PT50";
        String bbvaIbanCode = "0019";
        String bbvaIbanUk = bbvaCountryCode + bbvaIbanCode;
        if (TextUtils.isEmpty(iban)) {
            return false;
        }
        if (iban.length() > bbvaIbanUk.length()) {
            if (iban.substring(0, bbvaIbanUk.length()).equalsIgnoreCase(bbvaIbanUk)) {
                return true;
            }
            if (iban.substring(0, 4).equalsIgnoreCase("0019")) {
                return true;
            }
        }
        return iban.length() == 12;
    }

    /**
     * A null account shows "-"; otherwise the account's number and description go to
     * getAccountDisplayName.
     */
    public static String getAccountLabel(Context context, ContaOutput account) {
        if (account != null) {
            return getAccountDisplayName(context, account.getNumeroConta(), account.getDescritivo());
        }

        return "-";
    }

    /**
     * A non-empty label wins and both null gives "-"; otherwise the localized IBAN title is
     * followed by a space and the number.
     */
    public static String getAccountDisplayName(Context context, String accountNumber, String accountLabel) {
        String label;

        if (accountNumber == null && accountLabel == null) {
            label = "-";
        } else if (!TextUtils.isEmpty(accountLabel)) {
            label = accountLabel;
        } else {
            label = context.getString(R.string.account_iban_title) + " " + accountNumber;
        }

        return label;
    }

    /**
     * Besides null and "", the literal word null in any case, such as "NULL", counts as empty.
     */
    public static boolean isNullOrEmptyString(String value) {
        if (TextUtils.isEmpty(value) || (value != null && value.equalsIgnoreCase("null"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Converts through the JSON text with Gson; malformed content gives null after a debug log.
     * obj must not be null.
     */
    public static <T> T parseJsonObject(JSONObject obj, Class<T> resultClass) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(obj.toString(), resultClass);
        } catch (JsonSyntaxException e) {
            AppLog.debug(logTag, "Error parsing object: " + e.getMessage());
            return null;
        }
    }

    /**
     * Never returns null; entries that are not objects or that fail to parse are logged and
     * skipped, so the result can be shorter than the array.
     */
    public static <T> List<T> parseJsonArray(JSONArray array, Class<T> resultClass) {
        List<T> resultArray = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    T entry = parseJsonObject(array.getJSONObject(i), resultClass);
                    if (entry != null) {
                        resultArray.add(entry);
                    }
                } catch (JSONException e) {
                    AppLog.debug(logTag, "Error parsing object: " + e.getMessage());
                }
            }
        }
        return resultArray;
    }

    /**
     * Writes to "terms.html" in the app's private files, replacing any earlier content, using the
     * platform default charset. Empty content writes nothing and returns false, and so does an
     * IOException.
     */
    @SuppressLint("WorldReadableFiles")
    public static boolean saveTermsFile(Activity activity, String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        try {
            FileOutputStream fos = activity.openFileOutput("terms.html", Activity.MODE_PRIVATE);
            fos.write(content.getBytes());
            fos.close();
            return true;
        } catch (IOException e) {
            AppLog.debug(logTag, "Error loading terms file: " + e.getMessage());
            return false;
        }
    }

    /**
     * Creates a fixed folder under the shared external storage root when needed and returns it
     * whether or not mkdirs created it; any exception is rethrown unchecked.
     */
    public static File getExternalBbvaDir() {
        try {
            File sdCardRoot = Environment.getExternalStorageDirectory();
            File bbvaDir = new File(sdCardRoot, "BBVA");
            bbvaDir.mkdirs();
            return bbvaDir;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same fixed folder name, placed under the app's external cache directory.
     */
    public static File getCacheBbvaDir(Context context) {
        try {
            File cacheRoot = context.getExternalCacheDir();
            File bbvaDir = new File(cacheRoot, "BBVA");
            bbvaDir.mkdirs();
            return bbvaDir;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Does nothing when no view has focus; HIDE_NOT_ALWAYS leaves the keyboard up if it was shown
     * with the forced flag.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reads focus from the dialog, whose window is separate from the activity's; the activity only
     * provides the input method service.
     */
    public static void hideDialogKeyboard(Activity activity, Dialog dialog) {
        View view = dialog.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Dismisses the tracked dialog and shows it again. An IllegalArgumentException, which dismiss
     * raises when the dialog's view is no longer attached to a window, is logged and the dialog is
     * left as it was.
     */
    public static void reshowDialog() {
        if (currentDialog != null) {
            try {
                currentDialog.dismiss();
                currentDialog.show();
            } catch (IllegalArgumentException iae) {
                AppLog.error(logTag, iae.getMessage());
            }
        }
    }

    /**
     * Needs two letters and an entry in IbanLengths whose length equals the whole IBAN's length,
     * so a wrong total length fails here before any checksum is computed.
     */
    private static boolean isValidCountryCode(final String countryCode, final int ibanLength) {
        if (countryCode == null || countryCode.length() != 2
                || !Character.isLetter(countryCode.charAt(0))
                || !Character.isLetter(countryCode.charAt(1))) {
            return false;
        }

        final Integer value = IbanLengths.lengthByCountry.get(countryCode);
        return (value != null && value == ibanLength);
    }

    // Rearranged IBAN with letters mapped to 10..35, taken modulo 97
    private static int computeIbanChecksum(String iban) {
        // The first four characters, country code and check digits, move to the end; everything is
        // then upper-cased with the app language's locale.
        final String checkedIban = (iban.substring(4) + iban.substring(0, 4))
                .toUpperCase(PrefsStore.getLanguage().getLocale());

        StringBuffer numeric = new StringBuffer();
        for (int i = 0; i < checkedIban.length(); i++) {
            char theChar = checkedIban.charAt(i);

            if (theChar >= '0' && theChar <= '9') {
                numeric.append(theChar);
            } else if (theChar >= 'A' && theChar <= 'Z') {
                // Letters become 10 to 35 and are written as two digits, so "B" adds "11" and "Z"
                // adds "35".
                theChar = (char) (theChar - 'A' + 10);
                numeric.append((char) (theChar / 10 + '0'));
                numeric.append((char) (theChar % 10 + '0'));
            } else {
                // Any other character, such as a space or a hyphen, returns -1, which isValidIban
                // treats as invalid.
                return -1;
            }
        }

        // The digit string can be far longer than a long holds, so BigDecimal takes the remainder
        // by 97 exactly.
        BigDecimal checkValue = new BigDecimal(numeric.toString());
        return checkValue.remainder(modulus).intValue();
    }

    /**
     * Text under five characters fails at once; otherwise the country code and total length must
     * agree with IbanLengths, and the checksum must be 1. Spaces are not removed, so an IBAN
     * written in groups fails through the length check or the -1 result.
     */
    public static boolean isValidIban(String iban) {
        boolean valid = false;
        if (TextUtils.isEmpty(iban) || iban.length() < 5) {
            valid = false;
        } else {
            final String countryCode = iban.substring(0, 2);
            final boolean countryCodeOk = isValidCountryCode(countryCode, iban.length());
            if (!countryCodeOk) {
                valid = false;
            } else {
                int checkDigit = computeIbanChecksum(iban);
                valid = (checkDigit == 1);
            }
        }
        return valid;
    }

    /**
     * Builds a maps directions URL with the walking or driving flag, an empty start address, and
     * the destination as latitude and longitude separated by an encoded space. It then hands the
     * URL to openUrl and returns openUrl's result.
     */
    public static boolean openDirections(Activity activity, double latitudeSource,
                                         double longitudeSource, double latitudeDestination, double longitudeDestination,
                                         boolean isWalking) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://maps.google.com/maps");
        urlString.append("?f=d");
        if (isWalking) {
            urlString.append("&dirflg=w");
        } else {
            urlString.append("&dirflg=d");
        }
        urlString.append("&saddr=");
        urlString.append("&daddr=");
        urlString.append(latitudeDestination);
        urlString.append("%20");
        urlString.append(longitudeDestination);
        return AppUtils.openUrl(activity, urlString.toString());
    }

    /**
     * Starts a VIEW intent for the URL and returns true only when isIntentResolvable finds a
     * handler. A null context or URL gives false, and so does a missing handler, after an error
     * log.
     */
    public static boolean openUrl(Context context, String url) {
        if (context != null && url != null) {
            Uri uri = Uri.parse(url.toString());
            if (uri != null) {
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                if (AppUtils.isIntentResolvable(intent)) {
                    context.startActivity(intent);
                    return true;
                } else {
                    AppLog.error(logTag, "No activity available");
                }
            }
        }
        return false;
    }

}
