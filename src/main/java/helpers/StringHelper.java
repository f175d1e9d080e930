package helpers;

import android.content.Context;
import android.os.Build;

/**
 * Text helpers for the app information screen.
 */
public class StringHelper {

    /**
     * One line describing the device: manufacturer, model and Android version.
     */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " - Android " + Build.VERSION.RELEASE;
    }
}
