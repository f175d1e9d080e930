/*
 * Tracks whether the app has booted before, using a properties file in the no-backup files
 * directory. The file is resolved, and created if absent, when the object is built. loadProperties
 * reads it, isFirstBoot checks for the first_boot key, and recordFirstBoot rewrites the file with
 * that key set to the current time in milliseconds.
 */
package boot.prefs

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Properties

internal class BootPreferences(context: Context, filename: String) {
    private val lock = Any()
    val ensure = run {
        runCatching {
            // Resolves to noBackupFilesDir/<filename>.boot.properties; getOrThrow rethrows any
            // failure building the path.
            File(context.noBackupFilesDir.path + File.separator, "$filename.boot.properties")
        }.getOrThrow().also { file ->
            if (file.exists().not()) {
                file.createBootPropertiesFile()
            }
        }
    }

    private fun File.createBootPropertiesFile(): Boolean {
        return if (exists()) {
            true
        } else if (parentFile.exists()) {
            createNewFile()
        } else parentFile.mkdirs() && createNewFile()
    }

    fun loadProperties(): Properties = runCatching {
        Properties().also { props ->
            FileInputStream(ensure).use(props::load)
        }
    }.recoverCatching {
        // A failed read recreates the file if it is missing and yields empty properties; if that
        // also throws, getOrElse still returns empty properties.
        ensure.createBootPropertiesFile()
        Properties()
    }.getOrElse {
        Properties()
    }

    private val firstBoot: Boolean
        get() = loadProperties().containsKey("first_boot").not()

    @get:Synchronized
    val isFirstBoot: Boolean
        get() = firstBoot

    fun recordFirstBoot() {
        synchronized(lock) {
            val props = loadProperties()
            // Clearing drops every other key, so after this call the file holds only first_boot.
            props.clear()
            props.setProperty("first_boot", Calendar.getInstance().timeInMillis.toString())

            FileOutputStream(ensure).use {
                props.store(it, null)
            }
        }
    }

    companion object
}
