/*
 * Builds an AppInitializer and registers a config with ConfigRegistry, both from the same version
 * and fallback file; only the registered config carries silent. Each edit call returns a new
 * StorageEditor.
 */
package app.storage

import android.content.Context
import app.startup.AppInitializer
import config.AppConfig
import editor.StorageEditor
import registry.ConfigRegistry

internal class EncryptedStorage(
	context: Context,
	version: Int,
	fallbackFile: String = "",
	silent: Boolean = false,
) {

	private val store = AppInitializer(context, AppConfig(version, fallbackFile))

	init {
		ConfigRegistry.register(context, AppConfig(
			version,
			fallbackFile,
			silent
		))
	}


	fun edit(): StorageEditor {
		return StorageEditor()
	}

}
