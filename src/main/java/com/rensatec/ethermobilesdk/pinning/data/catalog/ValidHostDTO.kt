/*
 * Maps a validhosts XML element and reads its inline host children into hostItems; strict is
 * false, so unmapped elements are ignored.
 */
package com.rensatec.ethermobilesdk.pinning.data.catalog

import androidx.annotation.Keep
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "validhosts", strict = false)
@Keep
internal data class ValidHostDTO(
    @field:ElementList(entry = "host", inline = true)
    @param:ElementList(entry = "host", inline = true)
    var hostItems: List<HostDTO>
)
