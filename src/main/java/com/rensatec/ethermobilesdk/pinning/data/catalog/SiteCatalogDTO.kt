/*
 * Maps the `<sitecatalog>` element to its required revision and version attributes, the site
 * entries listed under it, and an optional signature that stays null when absent.
 */
package com.rensatec.ethermobilesdk.pinning.data.catalog

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * The revision must parse as an Int; inline = true means the site elements sit directly under
 * sitecatalog with no wrapping list element.
 */
@Root(name = "sitecatalog", strict = false)
internal data class SiteCatalogDTO (
        @field:Attribute(name = "revision", required = true)
        @param:Attribute(name = "revision", required = true)
        var revision: Int,
        @field:Attribute(name = "version", required = true)
        @param:Attribute(name = "version", required = true)
        var version: String,
        @field:ElementList(entry = "site", inline = true, required = true)
        @param:ElementList(entry = "site", inline = true, required = true)
        var sites: List<SiteDTO>,
        @field:Element(name = "signature", required = false)
        @param:Element(name = "signature", required = false)
        var signature: SignatureDTO?
)
