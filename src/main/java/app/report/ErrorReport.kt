/*
 * Builds insertion-ordered maps and adds a Logger2 extension that fills the caller's map with
 * device, library and exception fields, then logs it at ERROR level.
 */
package app.report

import android.os.Build
import app.logging.LogLevel
import app.logging.Logger2
import java.util.Calendar

fun <K, V> mapOf(vararg values: Pair<K, V>): MutableMap<K, V> {
    return values.toMap(LinkedHashMap())
}

fun <T> Logger2.reportError(
    throwable: Throwable,
    origin: Class<T>,
    payload: MutableMap<String, String>
) {
    // Writes into the passed map in place, so any caller keys with these names are overwritten.
    payload["device_os_version"] = Build.VERSION.SDK_INT.toString()
    payload["device_manufacturer"] = Build.MANUFACTURER ?: ""
    payload["device_model"] = Build.MODEL ?: ""
    payload["device_timestamp"] = Calendar.getInstance().timeInMillis.toString()
    payload["library_version_code"] = "30100"
    payload["library_version_name"] = "3.1.0"
    payload["exception_stacktrace"] = throwable.stackTrace.joinToString()
    payload["exception_origin"] = origin.simpleName
    log("com.example.ethermobilesdk.cipher", loggerLevel = LogLevel.ERROR) {
        payload
    }
}
