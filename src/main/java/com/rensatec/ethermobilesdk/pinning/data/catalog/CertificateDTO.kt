/*
 * Maps a `<cert>` element to its required id attribute and its text content as the value, ignoring
 * any unknown attributes or children.
 */
package com.rensatec.ethermobilesdk.pinning.data.catalog

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "cert", strict = false)
internal data class CertificateDTO (
        @field:Attribute(name = "id", required = true)
        @param:Attribute(name = "id", required = true)
        var id: String,
        @field:Text(required = true)
        @param:Text(required = true)
        var value: String
)
