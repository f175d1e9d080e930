/*
 * Collects each `<prp id="...">` entry directly under `<properties>` into an insertion-ordered map
 * keyed by id, plus an optional signature, and exposes three settings as lookups in that map.
 */
package com.rensatec.ethermobilesdk.pinning.data.catalog

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementMap
import org.simpleframework.xml.Root

@Root(name = "properties", strict = false)
internal data class PropertiesDTO(
        @field:ElementMap(entry = "prp", key = "id", attribute = true, inline = true)
        @param:ElementMap(entry = "prp", key = "id", attribute = true, inline = true)
        var propertiesItems: LinkedHashMap<String, String>,
        @field:Element(name = "signature", required = false)
        @param:Element(name = "signature", required = false)
        var signature: SignatureDTO?
) {
    /**
     * These lookups run once at construction, so they are null when a key is absent and do not
     * follow later changes to propertiesItems.
     */
    val updateUrl: String? = this.propertiesItems["com.rensatec.sl.ar.sslpinning.update.url"]
    val updateThreshold: String? = this.propertiesItems["com.rensatec.sl.ar.sslpinning.update.threshold"]
    val updatePubKey: String? = this.propertiesItems["com.rensatec.sl.ar.sslpinning.pubkey"]
}
