package certcheck

import error.ErrorType
import errorhandling.throwApiException
import error.ApiException
import matching.CertMatcher
import pinning.PinningVerifier
import site.PinningSite
import java.security.cert.X509Certificate
import javax.net.ssl.SSLSession

class StrictPinningVerifier : PinningVerifier {

    // Matches the host against the certificates of the chain when pinning is enabled
    @Throws(ApiException::class)
    private fun checkChain(
        pinningSite: PinningSite,
        host: String,
        x509Certificates: List<X509Certificate>
    ): Boolean {
        if (!pinningSite.policy.isEnabled()) {
            return true // no pinning, always trust
        }
        // With pinning enabled, an empty chain raises an error instead of returning false.
        if (x509Certificates.isEmpty()) {
            throwApiException(error = ErrorType.NoCertificates)
        }
        val strict: Boolean = pinningSite.policy.isStrict()
        return try {
            // Trust the chain if any of its certificates matches the host
            x509Certificates.any { certificate: X509Certificate ->
                CertMatcher.matches(host, certificate, strict)
            }
        } catch (exception: Throwable) {
            // ApiException is rethrown unchanged so its specific error survives; anything else is
            // wrapped as Verification.
            if (exception is ApiException) {
                throw exception
            }
            throwApiException(error = ErrorType.Verification, cause = exception)
        }
    }

    override fun verify(
        hostname: String,
        site: PinningSite,
        session: SSLSession
    ): Boolean {
        // Get peer certificates from SSL session
        val x509Certificates: List<X509Certificate> = session.peerCertificates
            .mapNotNull { it as? X509Certificate }
        // Non-X.509 entries were dropped, so a chain with none reaches checkChain empty and raises
        // NoCertificates when pinning is enabled.
        return checkChain(
            pinningSite = site,
            host = hostname,
            x509Certificates = x509Certificates
        )
    }
}
