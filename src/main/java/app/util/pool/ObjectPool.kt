/*
 * Keeps released instances in a fixed-size array used as a stack, so acquire returns the most
 * recently released one. size counts the filled slots from index 0. For example, with maxSize 2,
 * releasing a and then b returns true both times, a third release returns false, and acquire
 * yields b.
 */
package app.util.pool

/**
 * A simple object pool that holds at most a fixed number of instances.
 */
open class ObjectPool<T : Any>(maxSize: Int) : InstancePool<T> {
    private val items: Array<Any?>
    private var size = 0

    init {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls(maxSize)
    }

    private operator fun contains(o: T): Boolean {
        for (i in 0 until size) {
            // Compares by identity, so an equal but distinct object is not treated as a duplicate.
            if (items[i] === o) {
                return true
            }
        }
        return false
    }

    override fun release(instance: T): Boolean {
        // Releasing the same instance twice throws IllegalStateException.
        check(!contains(instance)) { "Already in the pool!" }
        return if (size < items.size) {
            items[size] = instance
            size++
            true
        } else {
            false
        }
    }

    override fun acquire(): T? {
        if (size > 0) {
            size--
            val element = items[size]
            // Clears the slot so the pool holds no reference to an instance it has handed out.
            items[size] = null
            @Suppress("UNCHECKED_CAST")
            return element as T
        }
        return null
    }
}
