package pinning

import java.security.cert.X509Certificate

internal fun X509Certificate.getSubjectAltNames(hostname: String): List<String> = try {
    // Gets the Subject Alternative Names as the second item of the list
    // General name type 7 is an IP address, type 2 a DNS name.
    val type = if (hostname.isIpAddress()) 7 else 2
    // Each entry is a list whose first item is the type and whose second item is the value. A null
    // collection gives an empty list.
    this.subjectAlternativeNames
        ?.filter { (it[0] as Int) == type }
        ?.map { it[1] as String }
        ?.toList()
        .orEmpty()
} catch (ex: Exception) {
    // Parse errors and unexpected entry types give no names instead of throwing.
    emptyList()
}
