package app.ssl.support

import java.security.cert.X509Certificate

/**
 * Subject entries are split on every comma. Entries of three characters or fewer are dropped, so a
 * bare "CN=" is never returned.
 */
internal object CertificateSubjects {

    /**
     * Common names (`CN=` entries) declared in the certificate subject.
     */
    fun X509Certificate.getCommonNames() = subjectX500Principal
        .toString()
        .split(",")
        .asSequence()
        .map { it.trim() }
        .filter { it.length > 3 }
        .filter { it.substring(0, 3).startsWith("CN=", ignoreCase = true) }
        .map { it.removePrefix("CN=") }
        .toList()

    /** Unique identifier used to register a certificate in the trust store. */
    fun X509Certificate.getCertificateId(): String = "${issuerDN.name}-${serialNumber}"
}
