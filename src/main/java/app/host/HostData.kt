/*
 * Holds the same four fields as text and compares them by string value; equals, hashCode and
 * toString each cover index, version, firstSegment and secondSegment in that order.
 */
package app.host

class HostData(
    val index: String,
    val version: String,
    val firstSegment: String,
    val secondSegment: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HostData) return false

        if (index != other.index) return false
        if (version != other.version) return false
        if (firstSegment != other.firstSegment) return false
        if (secondSegment != other.secondSegment) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same 31-multiplier fold as ByteHostData, so equal objects always hash alike.
        var result = index.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + firstSegment.hashCode()
        result = 31 * result + secondSegment.hashCode()
        return result
    }

    override fun toString(): String {
        return "HostData(index=$index, version=$version, firstSegment=$firstSegment, secondSegment=$secondSegment)"
    }
}
