/*
 * Keeps an app context and config, plus a ContextHelper and an optional AlertDialogBuilder
 * instance.
 */
package app.startup

import context.ContextHelper
import config.AppConfig
import android.content.Context
import dialog.AlertDialogBuilder

internal class AppInitializer(
    private val appContext: Context,
    private val config: AppConfig
) {
    /**
     * Any exception from getInstance is swallowed, leaving this null.
     */
    private val dataStore: AlertDialogBuilder? = runCatching { AlertDialogBuilder.getInstance(appContext) }.getOrNull()
    private val cache = ContextHelper(appContext)

    companion object
}
