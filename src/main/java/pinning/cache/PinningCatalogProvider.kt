/*
 * Loads the pinning catalog from a bundled raw resource or asset, verifies its signature and
 * stores each site as JSON keyed by site id, with update URL, threshold and revision in properties
 * storage. Catalogs passed to updateCatalog replace stored sites only when their revision is
 * higher, and drop ids the new catalog no longer lists. Sites read back by id are mapped to
 * PinningSite and handed to cacheSite.
 */
package pinning.cache

import android.content.Context
import com.rensatec.ethermobilesdk.pinning.data.catalog.PinningConfigDTO
import com.rensatec.ethermobilesdk.pinning.data.catalog.SiteCatalogDTO
import com.rensatec.ethermobilesdk.pinning.data.catalog.SiteDTO
import com.google.gson.Gson
import error.ErrorType
import logging.log
import pinning.AppConfig
import pinning.CatalogMapper
import pinning.CatalogParser
import pinning.CatalogResult
import pinning.ContextHelper
import pinning.CatalogStorage
import pinning.PinningSite
import pinning.PreferencesCatalogStorage
import pinning.PropertiesStorage
import pinning.SignatureVerifier
import pinning.throwApiException
import java.io.InputStream

internal class PinningCatalogProvider(
    private val context: Context,
    private val propertiesStorage: PropertiesStorage = ContextHelper(context),
    private val catalogStorage: CatalogStorage = PreferencesCatalogStorage(context, "ether.mobile.sdk.pinning.catalog")
) : CachingProviderBase() {

    private val catalogParser = CatalogParser()
    private val signatureVerifier = SignatureVerifier()

    private val gson = Gson()

    /**
     * Strictly greater: a catalog with the same revision as the stored one is not applied.
     */
    override fun isNewerRevision(siteCatalog: SiteCatalogDTO): Boolean = siteCatalog.revision > propertiesStorage.getRevision()

    override fun clear() {
        propertiesStorage.clear()
        catalogStorage.clear()
        log("preferencesprovider did clear")
    }

    override fun loadCatalog(configuration: AppConfig): CatalogResult {
        val stream = openConfigStream(configuration)
        val catalog = catalogParser.parse(stream)
        // The signature check reads the stream again; reopen it if it cannot be rewound.
        val shouldReopen = runCatching { stream.reset() }.isFailure
        val streamToApply = if (shouldReopen) {
            runCatching { stream.close() }
            openConfigStream(configuration)
        } else {
            stream
        }

        val result = applyCatalog(catalog, streamToApply)
        runCatching { stream.close() }
        return result
    }

    override fun updateCatalog(siteCatalog: SiteCatalogDTO): CatalogResult? {
        // Null tells the caller nothing changed, distinct from an empty catalog result.
        if (isNewerRevision(siteCatalog).not()) return null
        // Prunes stored sites missing from the new catalog so that keys() afterwards lists exactly
        // the new sites.
        catalogStorage.keys().forEach { storedSite ->
            if (siteCatalog.sites.any { it.id == storedSite }.not()) {
                catalogStorage.remove(storedSite)
            }
        }
        siteCatalog.sites.forEach { site -> catalogStorage.save(site.id, gson.toJson(site)) }
        propertiesStorage.setRevision(siteCatalog.revision)
        return loadStoredCatalog()
    }

    /**
     * Gson returns null for null JSON, so an unknown id yields null and nothing is cached.
     */
    override fun getSiteById(siteId: String): PinningSite? = gson.fromJson(catalogStorage.load(siteId, null), SiteDTO::class.java)?.let(CatalogMapper::toPinningSite)?.also(::cacheSite)

    private fun applyCatalog(catalog: PinningConfigDTO, stream: InputStream): CatalogResult {
        // An older or equal revision skips verification and returns what is already stored.
        if (isNewerRevision(catalog.siteCatalog).not()) return loadStoredCatalog()
        // Verification runs before any write, so a bad signature leaves stored sites and
        // properties unchanged.
        if (signatureVerifier.verify(catalog, stream).not()) {
            throwApiException(ErrorType.INVALID_SIGNATURE)
        }
        // Unlike updateCatalog, this clears all stored sites before saving the new ones.
        catalogStorage.clear()
        catalog.siteCatalog.sites.forEach { site -> catalogStorage.save(site.id, gson.toJson(site)) }
        propertiesStorage.let {
            it.setUpdateUrl(catalog.properties.updateUrl)
            it.setUpdateThreshold(catalog.properties.updateThreshold)
            it.setRevision(catalog.siteCatalog.revision)
        }
        return CatalogMapper.toCatalogResult(catalog.siteCatalog)
    }

    private fun loadStoredCatalog(): CatalogResult = CatalogResult(
        catalogStorage.keys()
            .map { key -> catalogStorage.load(key, null) }
            .map { jsonSite -> gson.fromJson(jsonSite, SiteDTO::class.java) }
            .map(CatalogMapper::toSiteResult)
    )

    /**
     * Prefers the raw resource; if opening it fails, falls back to assets/pinning/<fallbackFile>.
     */
    private fun openConfigStream(configuration: AppConfig): InputStream = runCatching { context.resources.openRawResource(configuration.rawResId) }.getOrElse { context.assets.open("pinning/${configuration.fallbackFile}") }

    companion object
}
