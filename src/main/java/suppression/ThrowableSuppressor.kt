/*
 * Attaches suppressed exceptions through Throwable.addSuppressed found by reflection, doing
 * nothing when that method is missing, and supplies a thread-local random holder as the default
 * RandomBase.
 */
package suppression

import random.base.RandomBase
import random.base.ThreadLocalRandomHolder
import java.lang.reflect.Method

internal open class ThrowableSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // With no method found, the safe call makes this a no-op.
        MethodCache.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createDefaultImpl(): RandomBase {
        return ThreadLocalRandomHolder()
    }

    // Throwable methods looked up reflectively once.
    private object MethodCache {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            // Matches only the overload taking a single Throwable.
            addSuppressedMethod = methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
            getSuppressedMethod = methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
