/*
 * Maps a validcerts XML element and reads its inline cert children into certItems; strict is
 * false, so unmapped elements are ignored.
 */
package com.rensatec.ethermobilesdk.pinning.data.catalog

import androidx.annotation.Keep
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "validcerts", strict = false)
@Keep
internal data class ValidCertificateDTO(
    @field:ElementList(entry = "cert", inline = true)
    @param:ElementList(entry = "cert", inline = true)
    var certItems: List<CertificateDTO>
)
