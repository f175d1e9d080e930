package support.util

/**
 * A non-reflection implementation of [KClassLike] for a Java [Class].
 */
class ReflectionFreeKClass(
    override val jClass: Class<*>,
    private val moduleName: String
) : KClassLike {
    /**
     * Equality and hash depend only on jClass; moduleName never takes part.
     */
    override fun equals(other: Any?): Boolean =
        other is ReflectionFreeKClass && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
