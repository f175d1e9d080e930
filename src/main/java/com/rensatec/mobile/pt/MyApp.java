/*
 * Keeps the application-wide state of the banking client: one lazily built Volley queue with a
 * disk cache, the signed-in session, the start-up configuration, the foreground activity count and
 * the shake-to-report detector. Every service address is a constant built once from a base URL.
 * onCreate stores the singleton, registers the lifecycle tracker and opens the local database, so
 * every static getter assumes onCreate has already run. setSession starts a session from the login
 * reply, and onStartupDataLoaded ends it. Most product and layout flags are derived on each call
 * from the session, the screen configuration or fixed values, so they follow the current state
 * without being stored.
 */
package com.rensatec.mobile.pt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.google.gson.GsonBuilder;
import com.rensatec.mobile.pt.login.beans.InitSessionOutput;
import com.orm.SugarContext;
import com.rensatec.mobile.pt.sqlite.BBVADatabaseHelper;
import com.rensatec.mobile.pt.sqlite.ConfigurationOutput;
import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.TituloOutput;
import com.rensatec.mobile.pt.util.CountryCurrency;
import com.rensatec.mobile.pt.util.ShakeToReportDetector;
import app.base.PrefsStore;
import com.rensatec.mobile.pt.util.network.CustomDiskBasedCache;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

/**
 * The application: holds the Volley request queue, the signed-in session (the login reply and its
 * product flags), the configuration read at start-up, the current activity and the service
 * addresses. The bank's server address is the one setting SERVER_URL; every service path is
 * joined to it.
 */
public class MyApp extends Application {

    /** The bank's server. Every service address below is this plus a path. */
    public static final String SERVER_URL = System.getProperty("bank.server.url", "http://127.0.0.1:8765/");

    /**
     * Every address is SERVER_URL plus a path with no leading slash, so the base must end in "/";
     * a base of "B" with no slash would give "Bstructure/link". All the constants are computed
     * once at class load, so setting the system property after MyApp is loaded changes none of
     * them.
     */
    public static final String structureLinkUrl = SERVER_URL + "structure/link";
    /**
     * The bare base address, with no path added.
     */
    public static final String connectivityCheckUrl = SERVER_URL;
    /**
     * These two detail paths are separate constants from URL_LOANS and URL_LEASINGS further down,
     * which point at "loans" and "leasings" without "/detail".
     */
    public static final String LOANS_REQUEST_PATH = SERVER_URL + "loans/detail";
    public static final String LEASING_REQUEST_PATH = SERVER_URL + "leasings/detail";

    /**
     * The "shared" start-up path is a separate constant from URL_STARTUP; nothing here ties one to
     * the other.
     */
    public static final String URL_STARTUP = SERVER_URL + "startup";
    public static final String URL_STARTUP_SHARED = SERVER_URL + "startup/shared";
    public static final String URL_POPIN_MESSAGES = SERVER_URL + "popin";
    public static final String URL_USER_POPIN_MESSAGES = SERVER_URL + "popin/user";
    public static final String URL_INFO = SERVER_URL + "info";
    public static final String URL_PRODUCT_SUMMARY = SERVER_URL + "products/summary";

    /**
     * The "/page" variants are separate constants from their base movement paths, so a caller
     * picks which address to hit for each request.
     */
    public static final String URL_ACCOUNT_LIST = SERVER_URL + "accounts/list";
    public static final String URL_ACCOUNT_DETAIL = SERVER_URL + "accounts/detail";
    public static final String URL_ACCOUNT_MOVEMENTS = SERVER_URL + "accounts/movements";
    public static final String URL_ACCOUNT_MOVEMENTS_PAGE = SERVER_URL + "accounts/movements/page";
    public static final String URL_SECONDARY_MOVEMENTS = SERVER_URL + "accounts/movements/secondary";
    public static final String URL_SECONDARY_MOVEMENTS_PAGE = SERVER_URL + "accounts/movements/secondary/page";
    public static final String URL_MOVEMENTS_SMS = SERVER_URL + "accounts/movements/sms";
    public static final String URL_GRAPH_ACCOUNT = SERVER_URL + "graph/account";
    public static final String URL_GRAPH_GLOBAL = SERVER_URL + "graph/global";
    public static final String URL_VALIDATE_ACCOUNT = SERVER_URL + "accounts/validate";
    public static final String URL_IBAN_NAME = SERVER_URL + "iban/name";
    public static final String URL_SWIFT_FROM_IBAN = SERVER_URL + "iban/swift";

    /**
     * Each transfer kind has a plain constant and an "/sms" constant; they are independent strings
     * and this class never chooses between them.
     */
    public static final String URL_TRANSFERS = SERVER_URL + "transfers";
    public static final String URL_TRANSFER_INTERNAL = SERVER_URL + "transfers/internal";
    public static final String URL_TRANSFER_NATIONAL = SERVER_URL + "transfers/national";
    public static final String URL_TRANSFER_INTERNATIONAL = SERVER_URL + "transfers/international";
    public static final String URL_TRANSFER_SMS_INTERNAL = SERVER_URL + "transfers/internal/sms";
    public static final String URL_TRANSFER_SMS_NATIONAL = SERVER_URL + "transfers/national/sms";
    public static final String URL_TRANSFER_SMS_INTERNATIONAL = SERVER_URL + "transfers/international/sms";
    public static final String URL_TRANSFER_HASH = SERVER_URL + "transfers/hash";
    public static final String URL_TRANSFER_LIST = SERVER_URL + "transfers/list";
    public static final String URL_TRANSFER_LIST_SECONDARY = SERVER_URL + "transfers/list/secondary";
    public static final String URL_PENDING_TRANSFERS = SERVER_URL + "transfers/pending";
    public static final String URL_INITIAL_TRANSFER = SERVER_URL + "transfers/initial";
    public static final String URL_CANCEL_TRANSFER = SERVER_URL + "transfers/cancel";
    public static final String URL_TRANSFER_PERIODICITY = SERVER_URL + "transfers/periodicity";
    public static final String URL_VOP_VERIFICATION = SERVER_URL + "transfers/vop";
    public static final String URL_COMMISSION = SERVER_URL + "transfers/commission";

    /**
     * The card paths, like the other groups, share the "cards" prefix, except URL_PHONES, which is
     * also placed under "cards/".
     */
    public static final String URL_CARDS = SERVER_URL + "cards";
    public static final String URL_CARD_LIST = SERVER_URL + "cards/list";
    public static final String URL_CARD_SUMMARY = SERVER_URL + "cards/summary";
    public static final String URL_CARD_DETAIL = SERVER_URL + "cards/detail";
    public static final String URL_CARD_DETAIL_ALT = SERVER_URL + "cards/detail/alt";
    public static final String URL_CARD_MOVEMENTS = SERVER_URL + "cards/movements";
    public static final String URL_ACTIVATE_CARD = SERVER_URL + "cards/activate";
    public static final String URL_CANCEL_CARD = SERVER_URL + "cards/cancel";
    public static final String URL_CARD_PIN = SERVER_URL + "cards/pin";
    public static final String URL_CARD_PIN_SMS = SERVER_URL + "cards/pin/sms";
    public static final String URL_CARD_ACTIONS = SERVER_URL + "cards/actions";
    public static final String URL_CARD_ACTIONS_SMS = SERVER_URL + "cards/actions/sms";
    public static final String URL_MODIFY_CARD_ACTIONS = SERVER_URL + "cards/actions/modify";
    public static final String URL_CARD_HASH = SERVER_URL + "cards/hash";
    public static final String URL_PHONES = SERVER_URL + "cards/phones";

    /**
     * The recharge and top-up groups use different prefixes ("recharges" and "topup"), so they
     * reach distinct addresses.
     */
    public static final String URL_CARD_RECHARGE = SERVER_URL + "recharges";
    public static final String URL_RECHARGE_SMS = SERVER_URL + "recharges/sms";
    public static final String URL_RECHARGE_LIST = SERVER_URL + "recharges/list";
    public static final String URL_CANCEL_RECHARGE = SERVER_URL + "recharges/cancel";
    public static final String URL_RECHARGE_PERIODICITY = SERVER_URL + "recharges/periodicity";
    public static final String URL_RECHARGE_HASH = SERVER_URL + "recharges/hash";

    public static final String URL_TOP_UP = SERVER_URL + "topup";
    public static final String URL_TOP_UP_SMS = SERVER_URL + "topup/sms";
    public static final String URL_TOP_UP_HASH = SERVER_URL + "topup/hash";

    /**
     * Several payment operations come in plain and "/sms" pairs; the social security paths appear
     * under both "payments/" and "socialsecurity/".
     */
    public static final String URL_PAYMENT_SERVICES = SERVER_URL + "payments/services";
    public static final String URL_PAYMENT_SERVICES_SMS = SERVER_URL + "payments/services/sms";
    public static final String URL_PAYMENT_STATE = SERVER_URL + "payments/state";
    public static final String URL_PAYMENT_STATE_SMS = SERVER_URL + "payments/state/sms";
    public static final String URL_PAYMENT_SOCIAL_SECURITY = SERVER_URL + "payments/socialsecurity";
    public static final String URL_PAYMENT_SOCIAL_SECURITY_SMS = SERVER_URL + "payments/socialsecurity/sms";
    public static final String URL_PAYMENT_ENTITY = SERVER_URL + "payments/entities";
    public static final String URL_SUB_TRADER_PAYMENT_INFO = SERVER_URL + "payments/subtrader";
    public static final String URL_SOCIAL_SECURITY_QUERY = SERVER_URL + "socialsecurity/query";
    public static final String URL_SOCIAL_SECURITY_PAYMENT = SERVER_URL + "socialsecurity/payment";
    public static final String URL_SOCIAL_SECURITY_HASH = SERVER_URL + "socialsecurity/hash";
    public static final String URL_PAYMENT_HASH = SERVER_URL + "payments/hash";
    public static final String URL_SERVICE_PAYMENT_HASH = SERVER_URL + "payments/services/hash";

    /**
     * The "personal/contacts" paths that start at URL_UPDATE_CONTACTS form a separate tree from
     * the "contacts" paths above them.
     */
    public static final String URL_CONTACTS = SERVER_URL + "contacts";
    public static final String URL_CONTACT_LIST = SERVER_URL + "contacts/list";
    public static final String URL_CONTACT_DETAIL = SERVER_URL + "contacts/detail";
    public static final String URL_CONTACT_ADD = SERVER_URL + "contacts/add";
    public static final String URL_CONTACT_UPDATE = SERVER_URL + "contacts/update";
    public static final String URL_CONTACT_DELETE = SERVER_URL + "contacts/delete";
    public static final String URL_CONTACT_HASH = SERVER_URL + "contacts/hash";
    public static final String URL_OPERATION_CONTACTS = SERVER_URL + "contacts/operation";
    public static final String URL_UPDATE_CONTACTS = SERVER_URL + "personal/contacts/update";
    public static final String URL_ADD_USER_CONTACT = SERVER_URL + "personal/contacts/add";
    public static final String URL_ADD_PAYMENT_CONTACT = SERVER_URL + "personal/contacts/payment/add";
    public static final String URL_MODIFY_CONTACT = SERVER_URL + "personal/contacts/modify";
    public static final String URL_MODIFY_SERVICE_CONTACT = SERVER_URL + "personal/contacts/service/modify";
    public static final String URL_DELETE_USER_CONTACT = SERVER_URL + "personal/contacts/delete";
    public static final String URL_DELETE_SERVICE_CONTACT = SERVER_URL + "personal/contacts/service/delete";
    public static final String URL_UNMASK_DATA = SERVER_URL + "personal/unmask";

    /**
     * Each proxy association change has a plain path and an "/sms" path, built the same way as the
     * transfer pairs.
     */
    public static final String URL_PROXY_LOOKUP = SERVER_URL + "proxy/lookup";
    public static final String URL_PROXY_ASSOCIATIONS = SERVER_URL + "proxy/associations";
    public static final String URL_PROXY_ADD_ASSOCIATION = SERVER_URL + "proxy/associations/add";
    public static final String URL_PROXY_ADD_ASSOCIATION_SMS = SERVER_URL + "proxy/associations/add/sms";
    public static final String URL_PROXY_DELETE_ASSOCIATION = SERVER_URL + "proxy/associations/delete";
    public static final String URL_PROXY_DELETE_ASSOCIATION_SMS = SERVER_URL + "proxy/associations/delete/sms";
    public static final String URL_PROXY_UNMASK = SERVER_URL + "proxy/unmask";
    public static final String URL_PROXY_UNMASK_SMS = SERVER_URL + "proxy/unmask/sms";

    /**
     * The deposit hash paths end in "/validate" and "/submit", unlike the single "hash" path in
     * the other groups.
     */
    public static final String URL_DEPOSITS = SERVER_URL + "deposits";
    public static final String URL_DEPOSIT_LIST = SERVER_URL + "deposits/list";
    public static final String URL_DEPOSIT_CONDITIONS = SERVER_URL + "deposits/conditions";
    public static final String URL_DEPOSIT_MOVEMENTS = SERVER_URL + "deposits/movements";
    public static final String URL_DEPOSIT_TYPES = SERVER_URL + "deposits/types";
    public static final String URL_CONTRACT_DEPOSIT = SERVER_URL + "deposits/contract";
    public static final String URL_CONFIRM_DEPOSIT = SERVER_URL + "deposits/confirm";
    public static final String URL_OPEN_DEPOSIT = SERVER_URL + "deposits/open";
    public static final String URL_MOBILIZE_DEPOSIT = SERVER_URL + "deposits/mobilize";
    public static final String URL_MOBILIZATION_SMS = SERVER_URL + "deposits/mobilize/sms";
    public static final String URL_SIMULATE_DEPOSIT = SERVER_URL + "deposits/simulate";
    public static final String URL_VALIDATE_HASH = SERVER_URL + "deposits/hash/validate";
    public static final String URL_SUBMIT_HASH = SERVER_URL + "deposits/hash/submit";

    /**
     * Plain and recurring fund subscriptions have separate submit, sms and cancel paths.
     */
    public static final String URL_FUND = SERVER_URL + "funds";
    public static final String URL_FUND_LIST = SERVER_URL + "funds/list";
    public static final String URL_FUND_DETAIL = SERVER_URL + "funds/detail";
    public static final String URL_FUND_CONDITIONS = SERVER_URL + "funds/conditions";
    public static final String URL_FUND_INITIAL_INFO = SERVER_URL + "funds/initial";
    public static final String URL_FUND_MOVEMENTS = SERVER_URL + "funds/movements";
    public static final String URL_FUND_SUBSCRIPTIONS = SERVER_URL + "funds/subscriptions";
    public static final String URL_FUND_PERIODICITY = SERVER_URL + "funds/periodicity";
    public static final String URL_FUND_DOCUMENT = SERVER_URL + "funds/document";
    public static final String URL_FUND_HASH = SERVER_URL + "funds/hash";
    public static final String URL_SUBSCRIBE_FUND = SERVER_URL + "funds/subscribe";
    public static final String URL_SUBMIT_FUND_SUBSCRIPTION = SERVER_URL + "funds/subscribe/submit";
    public static final String URL_SUBMIT_RECURRING_FUND_SUBSCRIPTION = SERVER_URL + "funds/recurring/submit";
    public static final String URL_MODIFY_RECURRING_SUBSCRIPTION = SERVER_URL + "funds/recurring/modify";
    public static final String URL_FUND_SUBSCRIPTION_SMS = SERVER_URL + "funds/subscribe/sms";
    public static final String URL_RECURRING_FUND_SUBSCRIPTION_SMS = SERVER_URL + "funds/recurring/sms";
    public static final String URL_CANCEL_FUND_MOVEMENT = SERVER_URL + "funds/movements/cancel";
    public static final String URL_CANCEL_RECURRING_FUND_MOVEMENT = SERVER_URL + "funds/recurring/cancel";
    public static final String URL_QCE_REGISTER = SERVER_URL + "funds/qce/register";
    public static final String URL_QCE_LAYOUT = SERVER_URL + "funds/qce/layout";
    public static final String URL_QCE_VALIDATE = SERVER_URL + "funds/qce/validate";

    public static final String URL_LOANS = SERVER_URL + "loans";
    public static final String URL_LEASINGS = SERVER_URL + "leasings";

    /**
     * Order paths live under "markets/orders", and the portfolio paths live under
     * "markets/portfolio".
     */
    public static final String URL_EXCHANGES = SERVER_URL + "markets/exchanges";
    public static final String URL_QUOTES = SERVER_URL + "markets/quotes";
    public static final String URL_QUOTES_BY_EXCHANGE = SERVER_URL + "markets/quotes/exchange";
    public static final String URL_QUOTES_BY_INDEX = SERVER_URL + "markets/quotes/index";
    public static final String URL_FAVORITE_QUOTES = SERVER_URL + "markets/quotes/favorites";
    public static final String URL_GRAPHICS_QUOTES = SERVER_URL + "markets/quotes/graph";
    public static final String URL_CC_TIT = SERVER_URL + "markets/portfolio/accounts";
    public static final String URL_PORTFOLIO_VALUE = SERVER_URL + "markets/portfolio/value";
    public static final String URL_LOAD_ORDER = SERVER_URL + "markets/orders/load";
    public static final String URL_LOAD_BOOK = SERVER_URL + "markets/orders/book";
    public static final String URL_SIMPLE_ORDER = SERVER_URL + "markets/orders/sms";
    public static final String URL_SIMPLE_ORDER_ALT = SERVER_URL + "markets/orders/sms/alt";
    public static final String URL_SIMPLE_ORDER_B = SERVER_URL + "markets/orders/sms/b";
    public static final String URL_SIMPLE_ORDER_C = SERVER_URL + "markets/orders/sms/c";
    public static final String URL_ORDER_RECEIPT = SERVER_URL + "markets/orders/receipt";
    public static final String URL_CANCEL_ORDER = SERVER_URL + "markets/orders/cancel";

    /**
     * Consent paths share the "consents" prefix; the GDPR path is one more constant under it.
     */
    public static final String URL_CONSENTS = SERVER_URL + "consents";
    public static final String URL_SUBMIT_CONSENTS = SERVER_URL + "consents/submit";
    public static final String URL_GDPR_CONSENT = SERVER_URL + "consents/gdpr";

    /**
     * The profile image upload and fetch use two different paths.
     */
    public static final String URL_UPLOAD_IMAGE = SERVER_URL + "profile/image/upload";
    public static final String URL_PROFILE_IMAGE = SERVER_URL + "profile/image";
    public static final String URL_NOTIFICATIONS = SERVER_URL + "notifications";
    public static final String URL_NOTIFICATION_LIST = SERVER_URL + "notifications/list";
    public static final String URL_NOTIFICATION_COUNT = SERVER_URL + "notifications/count";
    public static final String URL_UPDATE_NOTIFICATIONS = SERVER_URL + "notifications/update";

    /**
     * All the secure-mail paths are under "mail/"; the attachment "copy" path is a separate
     * constant.
     */
    public static final String URL_CLIENT = SERVER_URL + "mail/client";
    public static final String URL_CLIENT_INTERACTIONS = SERVER_URL + "mail/interactions";
    public static final String URL_INTERACTION = SERVER_URL + "mail/interaction";
    public static final String URL_UPDATE_INTERACTION = SERVER_URL + "mail/interaction/update";
    public static final String URL_UNMASK_INTERACTION = SERVER_URL + "mail/interaction/unmask";
    public static final String URL_CONVERSATION_DETAIL = SERVER_URL + "mail/conversation";
    public static final String URL_SEND_CORRESPONDENCE = SERVER_URL + "mail/send";
    public static final String URL_DOWNLOAD_ATTACHMENT = SERVER_URL + "mail/attachment";
    public static final String URL_DOWNLOAD_ATTACHMENT_COPY = SERVER_URL + "mail/attachment/copy";
    public static final String URL_SECURE_MAIL_SMS = SERVER_URL + "mail/sms";

    public static final String URL_DIRECT_DEBITS = SERVER_URL + "debits";

    /**
     * These list and plain endpoints are told apart only by their final path letter, so each
     * constant must keep its own suffix.
     */
    public static final String URL_LIST_A = SERVER_URL + "lists/a";
    public static final String URL_LIST_C = SERVER_URL + "lists/c";
    public static final String URL_LIST_D = SERVER_URL + "lists/d";
    public static final String URL_LIST_E = SERVER_URL + "lists/e";
    public static final String URL_LIST_F = SERVER_URL + "lists/f";
    public static final String URL_LIST_G = SERVER_URL + "lists/g";
    public static final String URL_LIST_H = SERVER_URL + "lists/h";
    public static final String URL_LIST_I = SERVER_URL + "lists/i";
    public static final String URL_PLAIN_ENDPOINT = SERVER_URL + "plain/a";
    public static final String URL_PLAIN_ENDPOINT_B = SERVER_URL + "plain/b";
    public static final String URL_PLAIN_ENDPOINT_C = SERVER_URL + "plain/c";
    public static final String URL_PLAIN_ENDPOINT_D = SERVER_URL + "plain/d";
    public static final String URL_PLAIN_ENDPOINT_E = SERVER_URL + "plain/e";
    public static final String URL_PLAIN_ENDPOINT_F = SERVER_URL + "plain/f";
    public static final String URL_PLAIN_ENDPOINT_G = SERVER_URL + "plain/g";
    public static final String URL_PLAIN_ENDPOINT_H = SERVER_URL + "plain/h";
    public static final String URL_PLAIN_ENDPOINT_I = SERVER_URL + "plain/i";
    public static final String URL_SIMPLE_LIST = SERVER_URL + "lists/simple";
    public static final String URL_SIMPLE_LIST_ALT = SERVER_URL + "lists/simple/alt";
    public static final String URL_LISTING_WITHOUT_INPUT = SERVER_URL + "lists/noinput";
    public static final String URL_SUMMARY_LIST = SERVER_URL + "lists/summary";
    public static final String URL_AGENCIES_HASH = SERVER_URL + "agencies/hash";
    public static final String URL_SIGNATURE_HASH = SERVER_URL + "signature/hash";

    /** Volley socket timeout in milliseconds; requests are tried once. */
    public static final int REQUEST_TIMEOUT = 30000;
    /** Minutes without a touch after which the session is closed. */
    public static final int sessionTimeoutMinutes = 10;
    /** Base64 passphrase for the encrypted preferences. */
    public static final String encryptionSecret = "c3O0Uc5mbbIobk4qLVIpnEfbVFRp";
    /** Screens set FLAG_SECURE unless screen capture is allowed. */
    public static final boolean allowScreenCapture = false;
    /**
     * Both flags are compile-time constants holding the same value, so any branch that tests
     * either one is fixed when the app is built.
     */
    public static final boolean screenCaptureAllowed = allowScreenCapture;

    /**
     * The size limit for the Volley disk cache: 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private static final int CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * Set in onCreate; null until then, so every static getter that reads it returns null or fails
     * if it is called earlier.
     */
    private static MyApp instance;
    /**
     * Turned true by initialize() and never reset in this class.
     */
    private static boolean initialized;
    /**
     * Static, so the selection survives from one screen to the next for the life of the process.
     */
    private static boolean todaySelected;
    /**
     * Starts true; no code in this class changes it.
     */
    private static boolean clickAllowed = true;
    /**
     * Static, so the static getters can read it without the instance. Null means no session: the
     * product flags then return false and getSessionTimer returns null.
     */
    private static Session session;

    /**
     * Created on first use by getRequestQueue; cancelPendingRequests and clearSessionData skip it
     * while it is still null.
     */
    private RequestQueue requestQueue;
    private GsonBuilder gsonBuilder;
    /**
     * The weak reference does not keep a finished activity alive. It starts by wrapping null, so
     * get() returns null instead of failing.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * Counted up and down by ForegroundTracker; a value above zero means at least one activity is
     * started.
     */
    private int startedActivities;
    private ConfigurationOutput configuration;
    private String username;
    private String savedUser;
    /**
     * Held weakly, like the current activity, so the fragment can still be collected.
     */
    private WeakReference<Fragment> loginFragment = new WeakReference<>(null);
    private String profileImage;
    private List<TituloOutput> titles;
    /**
     * Set at login, by setLastInteractionTime and by SessionTimer.reset, and cleared by
     * endSession; getLastActivityTime turns null into -1.
     */
    private Date lastInteractionTime;
    private boolean errorReportEnabled;
    /**
     * Starts false; only onConnectivityConfirmed and refreshSession write it, and both set it to
     * true.
     */
    private boolean rooted;
    private ShakeToReportDetector sensorService;
    /**
     * One timer for the whole application; getSessionTimer hands it out only while a session
     * exists.
     */
    private final SessionTimer sessionTimer = new SessionTimer();
    private final DeviceInfo deviceInfo = new DeviceInfo();
    /**
     * These four flags start true, and this class has no setters for them.
     */
    private boolean operationsEnabled = true;
    private boolean depositMobilizationEnabled = true;
    private boolean notificationsEnabled = true;
    private boolean shakeEnabled = true;

    @Override
    public void onCreate() {
        // The framework's Application setup must finish before anything below runs.
        super.onCreate();
        // The singleton is stored first, so the callbacks and the database setup that follow can
        // already reach it through getInstance.
        instance = this;
        // Registered during onCreate, so the tracker sees the start and stop of every activity,
        // including the first.
        registerActivityLifecycleCallbacks(new ForegroundTracker());
        // The local database (configuration row and branches) opens before the helper uses it.
        SugarContext.init(this);
        // Requests read the bank's phone numbers from the database helper, so it exists from the
        // start.
        BBVADatabaseHelper.init();
    }

    /**
     * getInstance and getContext return the same object; both are null before onCreate.
     */
    public static MyApp getInstance() {
        return instance;
    }

    public static MyApp getContext() {
        return instance;
    }

    /* ---------------------------------------------------------------- network */

    private RequestQueue getRequestQueue() {
        // The queue is built on first use instead of in onCreate, so a process that sends no
        // request never creates the cache directory or starts the dispatcher threads.
        if (requestQueue == null) {
            // Responses are cached under the "volley" folder in the app's cache directory, up to
            // CACHE_SIZE bytes.
            Cache cache = new CustomDiskBasedCache(new File(getCacheDir(), "volley"), CACHE_SIZE);
            requestQueue = new RequestQueue(cache, new BasicNetwork(new HurlStack()));
            // start() launches Volley's cache and network dispatchers; a request added to a queue
            // that was never started would never run.
            requestQueue.start();
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // An empty or null tag becomes "MyApp". For example, addToRequestQueue(r, "") tags r as
        // "MyApp", so cancelPendingRequests("MyApp") cancels every request that was added without
        // a tag.
        request.setTag(TextUtils.isEmpty(tag) ? MyApp.class.getSimpleName() : tag);
        getRequestQueue().add(request);
    }

    public void cancelPendingRequests(Object tag) {
        // Cancelling does not build the queue. A null tag is skipped, because Volley's cancelAll
        // rejects a null tag.
        if (requestQueue != null && tag != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public void removeCacheEntry(String key) {
        // Builds the queue and its cache if they do not exist yet; the key must match the cache
        // key Volley stored for the request.
        getRequestQueue().getCache().remove(key);
    }

    public GsonBuilder getGsonBuilder() {
        // One builder is shared by every caller, so any option one caller sets on it also applies
        // to later callers.
        if (gsonBuilder == null) {
            gsonBuilder = new GsonBuilder();
        }
        return gsonBuilder;
    }

    public String getLoginUrl() {
        // Built from the same base as the other addresses, but on each call instead of as a
        // constant.
        return SERVER_URL + "login";
    }

    /* ---------------------------------------------------------------- build and version */

    public static boolean isProduction() {
        // This returns false, so isIntegration and isTestBuild both return true.
        return false;
    }

    public static boolean isDev() {
        return false;
    }

    /** A build that is not production reads the integration ("EI") environment. */
    public static boolean isIntegration() {
        return !isProduction();
    }

    public static boolean isTestBuild() {
        // Same result as isIntegration: true whenever isProduction is false.
        return !isProduction();
    }

    public static boolean isDebug() {
        return false;
    }

    public static boolean isDebugMode() {
        return false;
    }

    public static boolean isDebugBuild() {
        return false;
    }

    public static boolean isDebugLogging() {
        return false;
    }

    public static boolean isDemo() {
        return false;
    }

    /** The payments menu's first condition (its older copy reads isLoggedIn()): a signed-in customer. */
    public boolean isDemoEnabled() {
        return isLoggedIn();
    }

    /** The payments menu's second condition: the customer's profile has payments. */
    public boolean hasDemoPayments() {
        return isPaymentsEnabled();
    }

    public static boolean isEnterpriseUser() {
        return false;
    }

    public boolean isPrimaryBrand() {
        return true;
    }

    public boolean isPT() {
        // getCountryCurrency always returns PORTUGUESE, so this always returns true.
        return getCountryCurrency() == CountryCurrency.PORTUGUESE;
    }

    public boolean useAlternateTheme() {
        return false;
    }

    public boolean isSilentMode() {
        return false;
    }

    /** The manifest's version name; digits and dots only. */
    public String getVersionName() {
        try {
            // Reads the version name of this app's own package from the package manager.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives "0" instead of an exception if the package manager cannot find this package.
            return "0";
        }
    }

    public String getAppVersion() {
        return getVersionName();
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public CountryCurrency getCountryCurrency() {
        // Fixed to PORTUGUESE; getLocaleSettings and isPT both depend on this value.
        return CountryCurrency.PORTUGUESE;
    }

    public CountryCurrency getLocaleSettings() {
        return getCountryCurrency();
    }

    /* ---------------------------------------------------------------- start-up and configuration */

    public static void initialize() {
        // Opens the database helper again (onCreate already did so) and only then sets the flag,
        // so isInitialized turns true only after the helper has been set up.
        BBVADatabaseHelper.init();
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isDatabaseReady() {
        // True once the database helper has an instance, which onCreate creates.
        return BBVADatabaseHelper.getInstance() != null;
    }

    /** Keeps the configuration read from the structure service and stores it as row 1. */
    public void setConfiguration(ConfigurationOutput configuration) {
        // The field is set before initialize() runs. With a null argument, the field would be null
        // and setId would then throw a NullPointerException.
        this.configuration = configuration;
        initialize();
        // The id is set on the caller's own object, so the caller sees id 1 on it afterwards.
        configuration.setId(1L);
        BBVADatabaseHelper.getInstance().writeConfiguration(configuration);
    }

    /** The root check reported this device as rooted; requests say so in their header. */
    public void onConnectivityConfirmed() {
        rooted = true;
    }

    public void refreshSession() {
        rooted = true;
    }

    /**
     * Once true, this stays true for the process, because nothing in this class sets it back to
     * false.
     */
    public boolean isRooted() {
        return rooted;
    }

    /** The public start-up data was loaded again: any earlier session has ended. */
    public void onStartupDataLoaded() {
        // Ending the session also drops the profile image and the portfolio titles held for it.
        endSession();
    }

    /* ---------------------------------------------------------------- session */

    /** Starts the session from the login reply. */
    public void setSession(InitSessionOutput loginReply) {
        // Replaces any earlier session directly, without endSession, so a profile image or titles
        // from before this call stay in place.
        session = new Session(loginReply);
        // The inactivity count starts at login. For example, with a 10-minute limit and no
        // touches, the session runs out 10 minutes after this line.
        lastInteractionTime = new Date();
    }

    private void endSession() {
        // The username and saved user are not cleared here; only the session, the touch time, the
        // image and the titles are.
        session = null;
        lastInteractionTime = null;
        profileImage = null;
        titles = null;
    }

    public static Session getSession() {
        return session;
    }

    public Session getUserSession() {
        return session;
    }

    public static boolean isLoggedIn() {
        // Session.isLoggedIn always returns true, so this amounts to session != null.
        return session != null && session.isLoggedIn();
    }

    public boolean isSessionActive() {
        return isLoggedIn();
    }

    public boolean hasSession() {
        return session != null;
    }

    public String getSessionId() {
        // Null when signed out; getSid and getUserToken return the same value.
        return session != null ? session.getSessionId() : null;
    }

    public String getSid() {
        return getSessionId();
    }

    public String getUserToken() {
        return getSessionId();
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * getUid, getClientId and getCardNumber all return the string passed to setUsername, or null
     * if it was never set.
     */
    public String getUid() {
        return username;
    }

    public String getClientId() {
        return username;
    }

    public String getCardNumber() {
        return username;
    }

    public void setSavedUser(String savedUser) {
        this.savedUser = savedUser;
    }

    public void setLoginFragment(Fragment fragment) {
        loginFragment = new WeakReference<>(fragment);
    }

    public String getProfile() {
        // The profile comes from the login reply held by the current session.
        return session != null ? session.getData().getPerfil() : null;
    }

    public void setProfileImage(String base64Image) {
        profileImage = base64Image;
    }

    public Bitmap getProfileBitmap() {
        // TextUtils.isEmpty is true for both null and "", so neither one reaches the decoder.
        if (TextUtils.isEmpty(profileImage)) {
            return null;
        }
        // Decodes the stored text again on every call; a string that is not valid Base64 makes
        // Base64.decode throw IllegalArgumentException.
        byte[] bytes = Base64.decode(profileImage, Base64.DEFAULT);
        // BitmapFactory returns null if the decoded bytes are not an image it can read.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public void setLastInteractionTime(Date time) {
        lastInteractionTime = time;
    }

    /** Time of the last touch in milliseconds, or -1 when none was recorded. */
    public Long getLastActivityTime() {
        // For example, right after endSession this returns -1; after setSession it returns the
        // login time in epoch milliseconds.
        return lastInteractionTime != null ? lastInteractionTime.getTime() : -1L;
    }

    public SessionTimer getSessionTimer() {
        // Callers must check for null: without a session, no timer is handed out, even though the
        // object itself always exists.
        return session != null ? sessionTimer : null;
    }

    /** Drops the cached service replies so the product screens read fresh data. */
    public void clearSessionData() {
        // Clears only a queue that already exists, so calling this before any request does not
        // create the cache.
        if (requestQueue != null) {
            requestQueue.getCache().clear();
        }
    }

    public void refreshData() {
        clearSessionData();
    }

    public static boolean checkVersion() {
        // Returns true only after initialize() has run.
        return isInitialized();
    }

    public void setPortfolioTitles(List<TituloOutput> titles) {
        this.titles = titles;
    }

    /**
     * Null until setPortfolioTitles is called, and null again after clearTitles or endSession.
     */
    public List<TituloOutput> getTitles() {
        return titles;
    }

    public void clearTitles() {
        titles = null;
    }

    /* ---------------------------------------------------------------- product flags (login reply) */

    public boolean isAccountsEnabled() {
        // Each product flag reads the login reply of the current session on every call. A new
        // setSession takes effect at once, and every flag returns false while there is no session.
        return session != null && session.getData().isContas();
    }

    public boolean isCardsEnabled() {
        return session != null && session.getData().isCartoes();
    }

    public boolean isDepositsEnabled() {
        return session != null && session.getData().isDepositos();
    }

    public boolean isFundsEnabled() {
        return session != null && session.getData().isFundos();
    }

    public boolean isMarketsEnabled() {
        return session != null && session.getData().isValores();
    }

    public boolean isSecureMailEnabled() {
        return session != null && session.getData().isEvlaVio();
    }

    public boolean isPaymentsEnabled() {
        return session != null && session.getData().isPagamentos();
    }

    public boolean isPagamentosEnabled() {
        // Alias of isPaymentsEnabled; isTransferenciasEnabled below is the same kind of alias for
        // transfers.
        return isPaymentsEnabled();
    }

    public boolean isTransfersEnabled() {
        return session != null && session.getData().isTransferencias();
    }

    public boolean isTransferenciasEnabled() {
        return isTransfersEnabled();
    }

    public boolean isCarregamentosEnabled() {
        return session != null && session.getData().isCarregamentos();
    }

    public boolean isDebitsEnabled() {
        return session != null && session.getData().isDebitosDiretos();
    }

    public boolean isDepositSubscriptionEnabled() {
        return session != null && session.getData().isPodeSubscreverDepositoPrazo();
    }

    public boolean isDepositMobilizationEnabled() {
        // Unlike the product flags above, this and isOperationsEnabled return fields that start
        // true, whatever the session holds.
        return depositMobilizationEnabled;
    }

    public boolean isOperationsEnabled() {
        return operationsEnabled;
    }

    public boolean hasOperationsAccess() {
        // Needs both a session and the operations flag; hasProxyLookupAccess returns the same
        // result.
        return isLoggedIn() && operationsEnabled;
    }

    public boolean hasProxyLookupAccess() {
        return hasOperationsAccess();
    }

    public boolean isSharedTransfersEnabled() {
        return session != null && session.getData().isManutencaoTransferencias();
    }

    public boolean isSharedChargesEnabled() {
        return session != null && session.getData().isManutencaoCartoesCarregamentos();
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    /* ---------------------------------------------------------------- shake to report */

    public boolean isShakeEnabled() {
        return shakeEnabled;
    }

    public boolean isErrorReportEnabled() {
        // This field is separate from the stored preference that ForegroundTracker reads before it
        // creates the detector; setErrorReportEnabled changes only this field.
        return errorReportEnabled;
    }

    public void setErrorReportEnabled(boolean enabled) {
        errorReportEnabled = enabled;
    }

    public ShakeToReportDetector getSensorService() {
        // Null until createSensorService runs, which ForegroundTracker can trigger on an activity
        // resume.
        return sensorService;
    }

    public void createSensorService() {
        // Each call builds a new detector and replaces the field.
        sensorService = new ShakeToReportDetector();
    }

    /* ---------------------------------------------------------------- activities */

    public Activity getCurrentActivity() {
        // Returns null if no activity was set or if the one that was set has been
        // garbage-collected.
        return currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        // Callers set this themselves; ForegroundTracker only counts starts and stops and never
        // calls it.
        currentActivity = new WeakReference<>(activity);
    }

    public boolean isInForeground() {
        // For example, while moving from screen A to screen B, B starts before A stops, so the
        // count goes 1, 2, 1 and never drops to zero.
        return startedActivities > 0;
    }

    public static boolean isAppActive() {
        // Also returns false before onCreate, because instance is still null then.
        return instance != null && instance.isInForeground();
    }

    /** Started from the application context, so the activity gets a task of its own. */
    @Override
    public void startActivity(Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context. The flag is added to the caller's own Intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }

    public static boolean isClickAllowed() {
        return clickAllowed;
    }

    public static boolean isTodaySelected() {
        return todaySelected;
    }

    public static void setTodaySelected(boolean selected) {
        todaySelected = selected;
    }

    /* ---------------------------------------------------------------- time */

    public static long getCurrentTimeMillis() {
        // getCurrentTime and getServerTime both return this device clock reading in epoch
        // milliseconds.
        return System.currentTimeMillis();
    }

    public long getCurrentTime() {
        return getCurrentTimeMillis();
    }

    public long getServerTime() {
        return getCurrentTimeMillis();
    }

    /* ---------------------------------------------------------------- screen */

    public static boolean isTablet(Context context) {
        // Uses a 600dp threshold: a smallest width of 600dp counts as a tablet, and 599dp does
        // not.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet() {
        // Reads the application's configuration through instance, so this fails if it is called
        // before onCreate.
        return isTablet(instance);
    }

    public static boolean isTabletDevice(Context context) {
        return isTablet(context);
    }

    public static boolean supportsTablet() {
        return true;
    }

    /** Tablets dock the side menu next to the content instead of sliding it. */
    public static boolean isTabletLayout(Context context) {
        // Gives the same answer as isTablet; isSlidingAllowed returns the opposite, so tablets
        // never allow sliding.
        return isTablet(context);
    }

    public boolean usesTabletLayout() {
        return isTabletLayout(this);
    }

    public static boolean isPortrait(Context context) {
        // Anything that is not landscape counts as portrait, including an undefined orientation.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isLandscape(Context context) {
        return !isPortrait(context);
    }

    public static boolean isRotationAllowed() {
        return true;
    }

    public boolean isLargeScreen() {
        // These layout checks (large screen, hidden header, full height, panel margins, simple
        // mode, restricted sliding) all return isTablet().
        return isTablet();
    }

    public boolean isHeaderHidden() {
        return isTablet();
    }

    public boolean isFullHeightLayout() {
        return isTablet();
    }

    public boolean hasPanelMargins() {
        return isTablet();
    }

    public static boolean isSimpleMode() {
        return isTablet();
    }

    public static boolean hasAnimatedPanels(Context context) {
        // Panels animate only in portrait, so hasAnimatedPanels is false in landscape.
        return isPortrait(context);
    }

    /** The side menu exists only for a signed-in customer. */
    public boolean hasSideMenu() {
        // The side menu, sliding menu, full-screen touch and bottom padding all follow isLoggedIn,
        // so they switch off as soon as the session is cleared.
        return isLoggedIn();
    }

    public boolean isSlidingMenuEnabled() {
        return isLoggedIn();
    }

    public boolean isFullscreenTouchEnabled() {
        return isLoggedIn();
    }

    public boolean isSlidingRestricted() {
        return isTablet();
    }

    public static boolean isSlidingAllowed(Context context) {
        return !isTabletLayout(context);
    }

    public boolean isBottomPaddingEnabled() {
        return isLoggedIn();
    }

    public boolean canSetActivityTitle() {
        return true;
    }

    /* ---------------------------------------------------------------- helper types */

    /** The signed-in customer's session: the login reply and its session id. */
    public static class Session {
        /**
         * Final, so one Session always wraps the same login reply; a new login builds a new
         * Session.
         */
        private final InitSessionOutput data;

        Session(InitSessionOutput data) {
            this.data = data;
        }

        public InitSessionOutput getData() {
            return data;
        }

        public String getSessionId() {
            // Asks the login reply for its id on every call instead of storing a copy.
            return data.getSessionId();
        }

        public boolean isLoggedIn() {
            // Always true, so any existing Session counts as logged in.
            return true;
        }

        public boolean isEnabled() {
            return isLoggedIn();
        }

        public boolean isErrorReportEnabled() {
            // Reads the application's field through the static instance, so it returns the same
            // value as MyApp.isErrorReportEnabled.
            return instance.errorReportEnabled;
        }
    }

    /** Restarts the inactivity count of the session. */
    public class SessionTimer {
        public void reset() {
            // Sets the inactivity count back to now; getLastActivityTime then reports this moment.
            lastInteractionTime = new Date();
        }
    }

    public static class DeviceInfo {
        public String getVersion() {
            // Returns the release string of the device's Android version.
            return Build.VERSION.RELEASE;
        }
    }

    /**
     * Counts started activities for isInForeground and pauses or resumes the shake detector along
     * with the visible screen.
     */
    private class ForegroundTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Each start is matched by one stop, so the count returns to zero when no activity is
            // visible.
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Shake to report listens while a screen is shown, once the customer has turned error
            // reporting on (security settings).
            if (sensorService == null && PrefsStore.isErrorReport()) {
                createSensorService();
            }
            if (sensorService != null) {
                // Each resume is matched by the onPause call in onActivityPaused, so the detector
                // listens only while a screen is in front.
                sensorService.onResume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (sensorService != null) {
                sensorService.onPause();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Decrements on every stop; isInForeground turns false once the last started activity
            // stops.
            startedActivities--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
