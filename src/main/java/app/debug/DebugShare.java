/*
 * Builds a plain-text diagnostic report and hands it to an email-style share intent. The report
 * holds session identifiers, app and device details, connection type, device time and a
 * caller-supplied body. The constructor writes the report to a fixed file in the app's external
 * directory at once, so the file reflects the moment of construction, not of sharing.
 * createShareIntent, or createChooserIntent which wraps it, attaches that file through a
 * FileProvider URI, plus a screenshot URI from the external cache when requested; this class never
 * creates the screenshot file.
 */
package app.debug;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.sqlite.BBVADatabaseHelper;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.ConnectivityChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DebugShare {

    private static final String TAG = "a";

    protected Context context;
    String mimeType;
    String description;
    String appName;
    String body;
    boolean withScreenshot;

    /**
     * A null body becomes an empty string so the report's last section never prints "null". The
     * report file is written here, so a subclass that overrides the build methods has them called
     * before its own fields are initialised.
     */
    public DebugShare(Context context, String mimeType, String appName, String description, String body, boolean
            withScreenshot) {
        this.context = context;
        this.mimeType = mimeType;
        this.appName = appName;
        this.description = description;
        if (body == null) {
            body = "";
        }
        this.body = body;
        this.withScreenshot = withScreenshot;

        writeDebugFile();
    }

    /**
     * EXTRA_EMAIL takes a String array, hence the one-element array. In debug mode with an
     * available database helper the stored support address is used; otherwise a fixed default is
     * used.
     */
    private String[] getSupportEmails() {
        String[] supportEmails = new String[1];
        if (MyApp.isDebugMode() && BBVADatabaseHelper.getInstance() != null) {
            supportEmails[0] = BBVADatabaseHelper.getInstance().getSupportEmail();
        } else {
            supportEmails[0] = "support@mail.example";
        }
        return supportEmails;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Yields an empty string when the package lookup fails, so the subject and report just show a
     * blank version.
     */
    private String getAppVersion() {
        String appVersion = "";
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = String.format("%s", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.debug(getTag(), e.getMessage());
        }
        return appVersion;
    }

    /**
     * The debug file URI is always the first stream, and the screenshot URI is appended second
     * only when withScreenshot is set. Each call builds a fresh intent from the current field
     * values.
     */
    public Intent createShareIntent() {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType(getMimeType());
        shareIntent.putExtra(Intent.EXTRA_EMAIL, getSupportEmails());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getSubject());
        shareIntent.putExtra(Intent.EXTRA_TEXT, getText());
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(getDebugFileUri());
        if (withScreenshot) {
            uris.add(getScreenshotUri());
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        return shareIntent;
    }

    /**
     * The path must name the same file that getDebugFileUri resolves, or the shared URI points at
     * stale or absent content. Each write replaces the previous report, and failures are only
     * logged, so sharing still goes ahead.
     */
    protected void writeDebugFile() {
        final String fullPath = String.format("%s%s%s", AppUtils.getExternalBbvaDir(), File.separator,
                "debug.bbva");
        final File file = new File(fullPath);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(buildDebugReport().getBytes());
            outputStream.close();
        } catch (Exception e) {
            AppLog.debug(getTag(), "Error writing debug file: " + e.getMessage());
        }
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * The parts are divider, session info, device info, divider and body, joined by CRLF. Session
     * info starts with its own CRLF, so with an active session a blank line follows the first
     * divider; with no session, that line is empty.
     */
    protected String buildDebugReport() {
        String report = "";
        final String divider = "---------------------------------------------------";
        report = String.format("%s\r\n%s\r\n%s\r\n%s\r\n%s", divider, buildSessionInfo(), buildDeviceInfo(), divider,
                getBody());
        return report;
    }

    /**
     * The authority string must match the provider declared in the manifest, otherwise
     * getUriForFile throws.
     */
    public Uri getDebugFileUri() {
        final File file = new File(AppUtils.getExternalBbvaDir(), "debug.bbva");
        return FileProvider.getUriForFile(context, "com.rensatec.mobile.pt.provider", file);
    }

    /**
     * Wi-Fi counts when connected or connecting, and cellular only when fully connected while
     * Wi-Fi is not. The Connection line therefore shows exactly one of Wifi, Cellular Network or
     * n/a. A runtime failure while reading connectivity leaves both flags false.
     */
    protected String buildDeviceInfo() {
        boolean wifiConnected = false;
        boolean cellularConnected = false;
        try {
            if (MyApp.getContext() != null) {
                final ConnectivityManager connectivityManager =
                        (ConnectivityManager) MyApp.getContext().getSystemService(MyApp.getContext()
                                .CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                wifiConnected = info != null && info.isConnectedOrConnecting();
                info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                cellularConnected = info != null && !wifiConnected && info.isConnected();
            }
        } catch (RuntimeException e) {
            AppLog.error(TAG, e.getMessage());
        }
        final boolean rooted = ConnectivityChecker.isRooted(context);
        String kernelNumber = "";
        try {
            // If the property is absent the value is null, and the Kernel Number line reads
            // "null".
            kernelNumber = System.getProperty("os.version");
        } catch (RuntimeException e) {
            AppLog.error(TAG, e.getMessage());
        }
        final String rootedText = rooted ? " - (R)" : "";
        StringBuilder info = new StringBuilder();
        info.append("Application Version: ").append(getAppVersion());
        info.append("\r\nOperating System: ").append("Android");
        info.append("\r\nOperating System Version: ").append(Build.VERSION.RELEASE).append(rootedText);
        info.append("\r\nDevice: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL);
        info.append("\r\nBuild Number: ").append(Build.DISPLAY);
        info.append("\r\nKernel Number: ").append(kernelNumber);
        info.append("\r\nFinger print: ").append(Build.VERSION.INCREMENTAL);
        info.append("\r\nHost: ").append(Build.HOST);
        String connection = "n/a";
        if (wifiConnected) {
            connection = "Wifi";
        } else if (cellularConnected) {
            connection = "Cellular Network";
        }
        info.append("\r\nConnection: ").append(connection);
        info.append("\r\nDevice Time: ").append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz").format(new Date()));
        return info.toString();

    }


    public String getBody() {
        return body;
    }

    public Uri getScreenshotUri() {
        final File file = new File(context.getExternalCacheDir(), "bbva_screenshot.jpg");
        return FileProvider.getUriForFile(context, "com.rensatec.mobile.pt.provider", file);
    }

    public String getSubject() {
        return String.format("%s (Android v%s) - %s", context.getString(R.string.app_title), getAppVersion(),
                appName);
    }

    public String getText() {
        return getDescription();
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * Returns an empty string when no session is active. The uid is written verbatim, but the sid
     * is reduced to "none" or "present", so the session id itself never enters the report.
     */
    protected String buildSessionInfo() {
        String sessionInfo = "";
        if (!MyApp.getContext().isSessionActive()) {
            return sessionInfo;
        }
        String uid = MyApp.getContext().getUid();
        if (uid != null) {
            sessionInfo += "\r\nuid: " + uid;
        }
        String sid = MyApp.getContext().getSid();
        if (sid != null) {
            sessionInfo += "\r\nsid: " + (sid.isEmpty() ? "none" : "present");
        }
        return sessionInfo;
    }

    public Intent createChooserIntent() {
        return Intent.createChooser(createShareIntent(), context.getString(R.string.send_to));
    }
}
