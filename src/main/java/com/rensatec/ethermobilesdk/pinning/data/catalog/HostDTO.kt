/*
 * Maps a `<host>` element to its required text content, ignoring any attributes or child elements.
 */
package com.rensatec.ethermobilesdk.pinning.data.catalog

import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "host", strict = false)
internal data class HostDTO(
        @field:Text(required = true)
        @param:Text(required = true)
        var value: String
)
