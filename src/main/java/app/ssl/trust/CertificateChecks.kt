package app.ssl.trust

import app.ssl.support.TrustErrorMessages.describeTrustError
import app.tls.TrustDateAfterValidityError
import app.tls.TrustDateBeforeValidityError
import app.tls.TrustServerHandshakeError

import java.security.cert.X509Certificate
import java.util.Date

import javax.net.ssl.X509TrustManager

/**
 * Certificate-date and chain-trust checks. Failures are
 * signalled by throwing.
 */
internal object CertificateChecks {

    /**
     * Validates that none of the certificates in the chain are expired
     * or not yet valid according to the device's current time.
     */
    fun checkValidity(certificates: List<X509Certificate>) {
        // One timestamp, so every certificate is judged against the same instant.
        val now = Date()
        certificates.forEach {
            // Both comparisons are strict, so a time equal to either bound counts as valid; the
            // first failing certificate stops the loop.
            if (now.after(it.notAfter)) throw TrustDateAfterValidityError(it.notAfter)
            if (now.before(it.notBefore)) throw TrustDateBeforeValidityError(it.notBefore)
        }
    }

    /**
     * Validates the trust manager chain against the supplied certificates,
     * mapping any validation failure to an error message.
     */
    fun checkServerTrusted(
        chain: List<X509TrustManager>,
        x509Certificates: List<X509Certificate>,
        cipherSuite: String,
        checkPeers: Boolean,
        checkDates: Boolean
    ) {
        try {
            // Every manager must accept the chain; the first rejection ends the loop.
            chain.forEach { trustManager ->
                trustManager.checkServerTrusted(
                    x509Certificates.toTypedArray(),
                    cipherSuite
                )
            }
        } catch (e: Throwable) {
            // Any throwable is rewrapped, with text depending on the peer and date flags.
            throw TrustServerHandshakeError(e.describeTrustError(checkPeers, checkDates))
        }
    }

}
