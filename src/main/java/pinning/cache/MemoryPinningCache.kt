/*
 * Keeps sites in an in-memory map keyed by site id, each stamped when stored and treated as absent
 * once older than maxAgeMillis, which defaults to one hour.
 */
package pinning.cache

import com.rensatec.ethermobilesdk.pinning.data.catalog.SiteCatalogDTO
import logging.log
import pinning.PinningSite

internal class MemoryPinningCache(private val maxAgeMillis: Int = 3_600_000) : CachingProviderBase() {

    private val entries = mutableMapOf<String, CacheEntry>()

    /**
     * Defers the revision check to the next provider; when there is none, every catalog counts as
     * newer.
     */
    override fun isNewerRevision(siteCatalog: SiteCatalogDTO): Boolean = next()?.isNewerRevision(siteCatalog) ?: true

    override fun clear() {
        entries.clear()
        log("cacheprovider did clear")
    }

    /**
     * Expired entries are not removed; they read as null until overwritten by putSite or cleared.
     */
    override fun getSiteById(siteId: String): PinningSite? = entries[siteId]?.takeUnless(CacheEntry::isExpired)?.site

    override fun putSite(site: PinningSite) {
        entries[site.id] = CacheEntry(
            site = site,
            timestamp = System.currentTimeMillis(),
            maxAge = maxAgeMillis
        )
    }
}
