/*
 * Maps one `<site>` element to three required boolean check flags, a required id, and required
 * validhosts and validcerts children, each read into its own DTO type.
 */
package com.rensatec.ethermobilesdk.pinning.data.catalog

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root

@Root(name = "site", strict = false)
@Order(elements = ["validhosts", "validcerts"])
internal data class SiteDTO(
        @field:Attribute(name = "checkCertDate", required = true)
        @param:Attribute(name = "checkCertDate", required = true)
        var checkCertDate: Boolean,
        @field:Attribute(name = "checkCertTrust", required = true)
        @param:Attribute(name = "checkCertTrust", required = true)
        var checkCertTrust: Boolean,
        @field:Attribute(name = "checkHost", required = true)
        @param:Attribute(name = "checkHost", required = true)
        var checkHost: Boolean,
        @field:Attribute(name = "id", required = true)
        @param:Attribute(name = "id", required = true)
        var id: String,
        @field:Element(name = "validhosts", required = true)
        @param:Element(name = "validhosts", required = true)
        var validHost: ValidHostDTO,
        @field:Element(name = "validcerts", required = true)
        @param:Element(name = "validcerts", required = true)
        var validCertificate: ValidCertificateDTO
)
