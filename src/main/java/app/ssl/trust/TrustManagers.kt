package app.ssl.trust

import app.result2.Result
import app.result2.Result.Failure
import app.result2.Result.Success
import app.ssl.support.CertificateSubjects.getCertificateId
import app.ssl.support.TrustErrorMessages.describeVerifierError
import app.tls.TrustManagerUnavailableError
import app.tls.TrustVerifierInitError

import java.security.KeyStore
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Builds the platform `X509TrustManager`s from the caller's anchors.
 * Anchors are loaded into an in-memory `KeyStore` used only
 * as a trust source. Returns a tagged [Result]: a failure to build the
 * managers is reported as a [Failure] rather than thrown.
 */
internal object TrustManagers {

    /**
     * The factory sees only the given certificates, not the platform's default anchors.
     */
    private fun buildTrustManagerFactory(
        id: String,
        certificates: List<X509Certificate>
    ): TrustManagerFactory {
        val trustStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            // load(null) creates an empty store; setEntry throws KeyStoreException on an unloaded
            // one.
            load(null)
            certificates.forEach {
                // Aliases combine the id with issuer and serial, so certificates sharing both
                // overwrite one entry.
                setEntry(
                    "certificate-$id-${it.getCertificateId()}",
                    KeyStore.TrustedCertificateEntry(it),
                    null
                )
            }
        }
        return TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
            init(trustStore)
        }
    }

    /**
     * Create trust manager from trusted certificates.
     * After building the factory, the returned trust managers are verified
     * to be non-empty. A misbuild (or a provider without an X509 manager)
     * yields a [Failure](TrustVerifierInitError).
     */
    fun createTrustManagers(
        id: String,
        certificates: List<X509Certificate>
    ): Result<List<X509TrustManager>> = runCatching {
        // Non-X509 managers are dropped, and an empty list becomes an error, so Success always
        // holds at least one manager.
        buildTrustManagerFactory(id, certificates).trustManagers
            .mapNotNull { it as? X509TrustManager }
            .also { if (it.isEmpty()) throw TrustManagerUnavailableError() }
    }.fold(::Success) {
        // Every failure, including the empty-list error, is wrapped with a message from
        // describeVerifierError.
        Failure(TrustVerifierInitError(it.describeVerifierError()))
    }

}
