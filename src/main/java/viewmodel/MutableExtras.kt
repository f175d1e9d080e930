/*
 * Writable extras seeded by copying another instance's entries; set stores values, including null,
 * under a key.
 */
package viewmodel

class MutableExtras(initialExtras: CreationExtras = CreationExtras.EmptyExtras) : CreationExtras() {
    init {
        values.putAll(initialExtras.values)
    }

    override fun <T> get(key: Key2<T>): T? {
        return values[key] as T?
    }

    operator fun <T> set(key: Key2<T>, t: T?) {
        values[key] = t
    }
}
