/*
 * Presents an enum's entries array as a read-only list whose membership and index lookups use the
 * element's ordinal instead of a scan. lastIndexOf routes through indexOf, so both always give the
 * same answer.
 */
package enums

import java.io.Serializable
import kotlin.collections.AbstractList

private class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int
        get() = entries.size

    // An entry belongs to this list only if it sits at its own ordinal.
    fun containsEntry(element: T): Boolean = entries.getOrNull(element.ordinal) === element

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        return entries[index]
    }

    override fun contains(element: T): Boolean = containsEntry(element)

    fun indexOfEntry(element: T): Int {
        val ordinal = element.ordinal
        // Identity check: an element whose ordinal is past the end (getOrNull gives null) or that
        // points at a different instance gives -1.
        return if (entries.getOrNull(ordinal) !== element) -1 else ordinal
    }

    fun indexOfElement(element: T): Int = indexOf(element)

    override fun indexOf(element: T): Int = indexOfEntry(element)

    override fun lastIndexOf(element: T): Int = indexOfElement(element)
}
