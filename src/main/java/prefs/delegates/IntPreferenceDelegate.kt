/*
 * Property delegate that reads and writes an Int in CatalogStorage, keyed by key or, when key is
 * null, by the property's name.
 */
package prefs.delegates

import storage.CatalogStorage
import kotlin.reflect.KProperty

class IntPreferenceDelegate(
    private val storage: CatalogStorage,
    private val key: String? = null,
    private val defaultValue: Int = 0,
    private val commit: Boolean = false
) {
    /**
     * A null from storage falls back to defaultValue.
     */
    operator fun getValue(thisRef: Any, property: KProperty<*>): Int =
        storage.getInt(key ?: property.name, defaultValue, commit) ?: defaultValue

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        storage.setInt(key ?: property.name, value, commit)
    }
}
