package support.util

/**
 * Every empty result shares this one array.
 */
private val EMPTY: Array<Any?> = arrayOf()

/**
 * Copies the elements of [collection] into a new array, trimming or growing it
 * when the collection's size changes while it is being iterated.
 */
internal fun toArrayImpl(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY
    val iterator = collection.iterator()
    // size may be stale; an iterator with nothing to give also yields the empty array.
    if (!iterator.hasNext()) return EMPTY
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // grow by about half, capped just below Int.MAX_VALUE
            var newSize = (i * 3 + 1) ushr 1
            // ushr treats an overflowed i * 3 + 1 as unsigned; a result no larger than i switches
            // to the cap.
            if (newSize <= i) {
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            // Example: a full array of 10 with more elements grows to (31 ushr 1) = 15 slots.
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // Fewer elements arrived than size promised, so trim to the count read.
            return result.copyOf(i)
        }
    }
}

/**
 * Copies the elements of [collection] into [array] when it is large enough, otherwise into a new
 * array of the same component type. A slot following the last element of [array] is set to null.
 */
internal fun copyToArrayImpl(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        // Null the slot after the last element, as Collection.toArray(T[]) does.
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    @Suppress("UNCHECKED_CAST")
    var result: Array<Any?> = if (size <= array.size) {
        array
    } else {
        // The new array keeps the component type of the given one.
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // grow by about half, capped just below Int.MAX_VALUE
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // Everything fit in the caller's array: mark the end with null and return it.
            if (result === array) {
                array[i] = null
                return array
            }
            // A grown array is trimmed to the elements read.
            return result.copyOf(i)
        }
    }
}
