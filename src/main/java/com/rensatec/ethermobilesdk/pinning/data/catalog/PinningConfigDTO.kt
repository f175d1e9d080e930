/*
 * The root of the parsed pinning document: a `<sslpinningconfig>` element whose version attribute,
 * properties child and sitecatalog child are all required, so parsing fails if any is absent.
 */
package com.rensatec.ethermobilesdk.pinning.data.catalog

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict = false, extra elements beside these pass without error.
 */
@Root(name = "sslpinningconfig", strict = false)
internal data class PinningConfigDTO(
        @field:Attribute(name = "version", required = true)
        @param:Attribute(name = "version", required = true)
        var version: String,
        @field:Element(name = "properties", required = true)
        @param:Element(name = "properties", required = true)
        var properties: PropertiesDTO,
        @field:Element(name = "sitecatalog", required = true)
        @param:Element(name = "sitecatalog", required = true)
        var siteCatalog: SiteCatalogDTO
)
