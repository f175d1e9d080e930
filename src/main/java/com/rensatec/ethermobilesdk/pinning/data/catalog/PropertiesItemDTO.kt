/*
 * Maps a single `<prp>` element to its required id attribute and text value, the same shape as the
 * entries read into PropertiesDTO's map.
 */
package com.rensatec.ethermobilesdk.pinning.data.catalog

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "prp", strict = false)
internal data class PropertiesItemDTO(
        @field:Attribute(name = "id", required = true)
        @param:Attribute(name = "id", required = true)
        var id: String,
        @field:Text(required = true)
        @param:Text(required = true)
        var value: String
)
