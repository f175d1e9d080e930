/*
 * Property delegate that reads and writes a nullable String in CatalogStorage, keyed by key or,
 * when key is null, by the property's name.
 */
package prefs.delegates

import storage.CatalogStorage
import kotlin.reflect.KProperty

class StringPreferenceDelegate(
    private val storage: CatalogStorage,
    private val key: String? = null,
    private val defaultValue: String? = null,
    private val commit: Boolean = false
) {
    /**
     * Returns the storage result as is, null included.
     */
    operator fun getValue(thisRef: Any, property: KProperty<*>): String? =
        storage.getString(key ?: property.name, defaultValue, commit)

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        storage.setString(key ?: property.name, value, commit)
    }
}
