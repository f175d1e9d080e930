/*
 * Holds the byte fields of an encrypted block with value semantics: equals, hashCode and toString
 * all work on array contents rather than array references, so two instances built from equal bytes
 * are equal.
 */
package app.host

import java.util.Arrays

class ByteHostData(
    private val index: ByteArray,
    val version: ByteArray,
    val firstSegment: ByteArray,
    val secondSegment: ByteArray,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ByteHostData) return false

        if (!index.contentEquals(other.index)) return false
        if (!version.contentEquals(other.version)) return false
        if (!firstSegment.contentEquals(other.firstSegment)) return false
        if (!secondSegment.contentEquals(other.secondSegment)) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each array's content hash with multiplier 31, in the same field order that equals
        // compares.
        var result = index.contentHashCode()
        result = 31 * result + version.contentHashCode()
        result = 31 * result + firstSegment.contentHashCode()
        result = 31 * result + secondSegment.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "ByteHostData(index=${index.contentToString()}, version=${version.contentToString()}, firstSegment=${firstSegment.contentToString()}, secondSegment=${secondSegment.contentToString()})"
    }
}
