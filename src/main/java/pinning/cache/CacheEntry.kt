/*
 * Holds a cached site with its store time, expiring once more than maxAge milliseconds have
 * passed.
 */
package pinning.cache

import pinning.PinningSite

internal data class CacheEntry(
    val site: PinningSite,
    private val timestamp: Long,
    private val maxAge: Int
) {
    val isExpired: Boolean
        get() = System.currentTimeMillis() - timestamp > maxAge

    companion object
}
