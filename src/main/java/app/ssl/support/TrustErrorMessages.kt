/*
 * Turns exceptions from building the trust verifier or from the SSL handshake into readable
 * messages. describeVerifierError maps KeyStore setup failures to fixed text. describeTrustError
 * picks its text by exception type and by whether peer and date checks are on, and always appends
 * the exception's message.
 */
package app.ssl.support

import java.io.IOException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.security.cert.CertificateExpiredException
import java.security.cert.CertificateNotYetValidException

import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLKeyException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLProtocolException

/**
 * Error messages produced when the trust verifier or the SSL
 * handshake fail.
 */
internal object TrustErrorMessages {

    /**
     * IOException and CertificateException share one message. Any other type gets its class name
     * and message in the text.
     */
    fun Throwable.describeVerifierError(): String = when (this) {
        is NoSuchAlgorithmException ->
            "Error building KeyStore for verifier."
        is IOException, is CertificateException ->
            "Error initializing KeyStore for verifier."
        is KeyStoreException ->
            "Error accessing to KeyStore for verifier."
        else ->
            "[${this::class.java.canonicalName}]: Trust verifier is not available. [${this.message}]"
    }

    fun Throwable.describeTrustError(checkPeers: Boolean, checkDates: Boolean): String {
        // Branches are tried in order, so the SSL subclasses must stay above SSLException or they
        // would get its generic text. A null description falls back to the class name.
        val description = when (this) {
            is CertificateExpiredException ->
                if (checkDates) "Certificate expired:" else null
            is CertificateNotYetValidException ->
                if (checkDates) "Certificate not yet valid." else null
            is SSLPeerUnverifiedException ->
                if (checkPeers) "The peer identity has not been verified."
                else "SSL error: peer's identity has not been verified."
            is CertPathValidatorException ->
                if (checkPeers) "Certificate path could not be validated." else null
            is SSLKeyException -> "SSL error: bad SSL key."
            is SSLProtocolException -> "SSL error: error in protocol."
            is SSLHandshakeException -> "SSL error: error performing SSL handshake."
            is SSLException -> "Error in SSL subsystem."
            else -> null
        }
        // Example: a CertificateExpiredException with message m gives "Certificate expired: [m]"
        // when checkDates is true. When checkDates is false it gives "Exception
        // java.security.cert.CertificateExpiredException [m]".
        return "${description ?: "Exception ${this::class.java.canonicalName}"} [${this.message}]"
    }
}
