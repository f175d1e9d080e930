/*
 * Exposes app and device facts to the UI by reading application singleton state, stored
 * preferences and the package manager. The build label comes from the last-modified time of the
 * installed package file.
 */
package viewmodels;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.lifecycle.AndroidViewModel;

import app.base.PrefsStore;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.util.DateUtils;

import java.io.File;
import java.util.Date;
import java.util.Objects;

import helpers.StringHelper;

public class AppInfoViewModel extends AndroidViewModel {
    public AppInfoViewModel(Application application) {
        super(application);
    }

    public String getVersionName() {
        return MyApp.getInstance().getVersionName();
    }

    public String getBuildLabel() {
        String date = DateUtils.formatDateTime(getBuildDate());
        // Throws NullPointerException when formatting yields null, instead of returning a label
        // with no date.
        Objects.requireNonNull(date);
        return "Build ".concat(date);
    }

    public Boolean isAppActive() {
        return MyApp.isAppActive();
    }

    public Boolean isNotificationsEnabled() {
        return MyApp.getInstance().isNotificationsEnabled();
    }

    public Boolean isBiometricsEnabled() {
        // Returns the application's session-active flag.
        return MyApp.getInstance().isSessionActive();
    }

    public String getDeviceInfo() {
        return StringHelper.getDeviceInfo(getApplication());
    }

    public Boolean isDeviceSupported() {
        return PrefsStore.isWhatsNewStatus();
    }

    public Date getBuildDate() {
        Date date = null;
        try {
            // Flags 0 requests no extra fields; only sourceDir is read.
            final ApplicationInfo ai = MyApp.getInstance().getPackageManager().getApplicationInfo(MyApp.getInstance().getPackageName(), 0);
            final File file = new File(ai.sourceDir);
            if (file.exists()) {
                date = new Date(file.lastModified());
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Null when the package lookup fails or the file does not exist.
        return date;
    }
}
