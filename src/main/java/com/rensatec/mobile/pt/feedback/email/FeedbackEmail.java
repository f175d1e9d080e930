/*
 * Builds a share intent that sends user feedback by email, with recipients, a subject carrying the
 * app version and title, the given body text and file attachments. The constructor first writes a
 * debug text file with session markers, device, build and network details and the caller's extra
 * info. createIntent later attaches that file as a content URI and, when requested, a screenshot
 * from the external cache directory, which nothing in this class writes. createChooserIntent wraps
 * the same intent in a system chooser.
 */
package com.rensatec.mobile.pt.feedback.email;

import support.core.content.FileUriHelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.sqlite.BBVADatabaseHelper;
import com.rensatec.mobile.pt.util.AppFlags;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.util.BbvaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FeedbackEmail {

    private static final String TAG = "a";
    String mimeType;
    protected Context context;
    String title, text, extraInfo;
    boolean includeScreenshot;

    /**
     * A null extraInfo becomes "" so the debug file does not contain the literal "null". The debug
     * file is written here, so any later createIntent call finds it already written, or finds it
     * missing if writing failed and was only logged.
     */
    public FeedbackEmail(Context context, String mimeType, String title, String text,
            String extraInfo, boolean includeScreenshot) {
        this.context = context;
        this.mimeType = mimeType;
        this.title = title;
        this.text = text;
        this.extraInfo = extraInfo == null ? "" : extraInfo;
        this.includeScreenshot = includeScreenshot;

        writeDebugFile();
    }

    /**
     * Returns a one-element array. The support address is read from the database only when the app
     * reports the database ready and the helper singleton exists. Otherwise the built-in default
     * is kept.
     */
    private String[] getRecipients() {

        // Default address used when the database is not available
        String supportEmail = "feedback-dev@mail.example";

        if (MyApp.isDatabaseReady() && BBVADatabaseHelper.getInstance() != null) {
            supportEmail = BBVADatabaseHelper.getInstance().getSupportEmail();
        }
        return new String[] {
                supportEmail
        };
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Any NameNotFoundException is logged and yields "", so the subject then shows "Android v"
     * with nothing after it.
     */
    private String getAppVersion() {
        try {
            PackageInfo pinfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return String.format("%s", pinfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.debug(getTag(), e.getMessage());
            return "";
        }
    }

    /**
     * ACTION_SEND_MULTIPLE is needed because EXTRA_STREAM is given as a list. The debug file is
     * always the first attachment and the screenshot, if included, the second. Neither file's
     * existence is checked here.
     */
    public Intent createIntent() {
        Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
        i.setType(getMimeType());
        i.putExtra(Intent.EXTRA_EMAIL, getRecipients());
        i.putExtra(Intent.EXTRA_SUBJECT, getSubject());
        i.putExtra(Intent.EXTRA_TEXT, getBody());

        ArrayList<Uri> attachments = new ArrayList<Uri>();
        attachments.add(getDebugFileUri());
        if (includeScreenshot) {
            attachments.add(getScreenshotUri());
        }
        i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);

        return i;
    }

    /**
     * Any exception, such as a missing directory or no write access, is only logged. The path must
     * stay in step with getDebugFileUri.
     */
    protected void writeDebugFile() {
        File f = new File(String.format("%s%s%s", BbvaUtils.getExternalBbvaDirectory(),
                File.separator, "debug.bbva"));
        try {
            FileOutputStream out = new FileOutputStream(f);
            out.write(buildDebugInfo().getBytes());
            out.close();
        } catch (Exception e) {
            AppLogger.debug(getTag(), "Error writing debug file: " + e.getMessage());
        }
    }

    public String getText() {
        return text;
    }

    /**
     * The layout is a separator line, the session lines, the device info, another separator and
     * the extra info, joined by CRLF. A non-empty session part begins with its own CRLF, so a
     * blank line follows the first separator.
     */
    protected String buildDebugInfo() {
        return String.format("%s\r\n%s\r\n%s\r\n%s\r\n%s",
                "---------------------------------------------------",
                getUserSession(), buildDeviceInfo(),
                "---------------------------------------------------", getExtraInfo());
    }

    /**
     * Resolves the same directory and file name that writeDebugFile wrote to, exposed through the
     * app's file provider authority.
     */
    public Uri getDebugFileUri() {
        File f = new File(BbvaUtils.getExternalBbvaDirectory(), "debug.bbva");
        return FileUriHelper.getUri(context, "com.rensatec.mobile.pt.provider", f);
    }

    /**
     * Wi-Fi counts when it is connected or connecting. Cellular counts only when Wi-Fi did not and
     * the mobile network is fully connected, so at most one type is reported. A RuntimeException
     * leaves both false, which is reported as "n/a".
     */
    protected String buildDeviceInfo() {
        boolean net_wifi = false;
        boolean net_cell = false;

        try {
            if (MyApp.getInstance() != null) {
                ConnectivityManager cm = (ConnectivityManager) MyApp.getInstance()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                    net_wifi = true;
                }

                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (netInfo != null && !net_wifi && netInfo.isConnected()) {
                    net_cell = true;
                }
            }
        } catch (RuntimeException e) {
            AppLogger.error(TAG, e.getMessage());
        }

        String buildInfo = "";

        // On release builds, " - (R)" is appended after the OS version.
        final boolean releaseBuild = AppFlags.isReleaseBuild();

        buildInfo = "Application Version: " + getAppVersion()
                + "\r\nOperating System: Android" + "\r\n" + "Operating System Version: "
                + android.os.Build.VERSION.RELEASE + (releaseBuild ? " - (R)" : "") + "\r\n"
                + "Device: " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + "\r\n"
                + "Build Number: " + android.os.Build.DISPLAY + "\r\n" + "Kernel Number: ";
        // If reading os.version throws, only the line break is added, so the "Kernel Number:" line
        // stays empty.
        try {
            buildInfo += System.getProperty("os.version") + "\r\n";
        } catch (RuntimeException e) {
            AppLogger.error(TAG, e.getMessage());
            buildInfo += "\r\n";
        }

        buildInfo += "Finger print: " + android.os.Build.VERSION.INCREMENTAL + "\r\nHost: "
                + android.os.Build.HOST + "\r\n" + "Connection: "
                + (net_wifi ? "Wifi" : (net_cell ? "Cellular Network" : "n/a")) + "\r\n";

        // The z pattern appends the default time zone's short name directly after the seconds,
        // with no separator.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz");
        String currentDate = sdf.format(new Date());
        buildInfo += "Device Time: " + currentDate;

        return buildInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Expects the screenshot to already exist in the external cache directory under this fixed
     * name.
     */
    public Uri getScreenshotUri() {
        File f = new File(context.getExternalCacheDir(), "bbva_screenshot.jpg");
        return FileUriHelper.getUri(context, "com.rensatec.mobile.pt.provider", f);
    }

    /**
     * Produces "<feedback label> (Android v<version>) - <title>".
     */
    public String getSubject() {
        return String.format("%s (Android v%s) - %s", context.getString(R.string.feedback),
                getAppVersion(),
                title);
    }

    public String getBody() {
        return getText();
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * Returns "" when there is no session. Otherwise each non-null id adds a CRLF-prefixed line.
     * The uid is written as is, while the sid is reduced to "none" or "present". Example: uid "42"
     * and sid "" give "\r\nuid: 42\r\nsid: none".
     */
    protected String getUserSession() {
        if (!MyApp.getInstance().hasSession()) {
            return "";
        }

        String result = "";

        String uid = MyApp.getInstance().getUid();
        if (uid != null) {
            result = String.format("%s\r\nuid: %s", result, uid);
        }

        String sid = MyApp.getInstance().getSid();
        if (sid != null) {
            result = String.format("%s\r\nsid: %s", result, sid.isEmpty() ? "none" : "present");
        }

        return result;
    }

    /**
     * The chooser title comes from a string resource. The wrapped intent is the full result of
     * createIntent.
     */
    public Intent createChooserIntent() {
        Intent intent = createIntent();
        return Intent.createChooser(intent, context.getString(R.string.terms_email_title));
    }
}
