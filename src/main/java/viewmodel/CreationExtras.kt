/*
 * Keyed holder of creation values; subclasses decide lookup, while EmptyExtras answers null for
 * every key.
 */
package viewmodel

abstract class CreationExtras {

    val values: MutableMap<Key2<*>, Any?> = mutableMapOf()

    interface Key2<T>

    abstract operator fun <T> get(key: Key2<T>): T?

    object EmptyExtras : CreationExtras() {
        override fun <T> get(key: Key2<T>): T? {
            return null
        }
    }
}
