/*
 * Maps a `<signature>` element to a required timestamp attribute and the signature text; the
 * timestamp must parse as a Long or deserialization fails.
 */
package com.rensatec.ethermobilesdk.pinning.data.catalog

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "signature", strict = false)
internal data class SignatureDTO(
        @field:Attribute(name = "timestamp", required = true)
        @param:Attribute(name = "timestamp", required = true)
        var timestamp: Long,
        @field:Text(required = true)
        @param:Text(required = true)
        var value: String
)
