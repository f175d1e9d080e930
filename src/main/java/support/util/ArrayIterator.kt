/*
 * Walks an array by index.
 */
package support.util

import java.util.NoSuchElementException

private class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0
    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the post-increment so index stays equal to size, keeping hasNext false after
            // the failed call.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
