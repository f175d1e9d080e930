/*
 * Checks a TLS peer chain against a PinningSite. verify collects the session's X.509 peer
 * certificates and cipher suite and passes them to checkChain. checkChain runs the server-trust
 * check against the site's pins and then a validity check, each only when the site's policy
 * enables it. A pass returns true, and every failure, including an empty chain or pin set, leaves
 * as an ApiException.
 */
package certcheck

import error.ErrorType
import errorhandling.throwApiException
import errorhandling.toApiException
import error.ApiException
import pinning.PinningVerifier
import site.PinningSite
import app.ssl.trust.CertificateChecks
import java.security.cert.X509Certificate
import javax.net.ssl.SSLSession

class ChainPinningVerifier : PinningVerifier {

    /**
     * Returns true or throws, with no false path, so callers see a rejected chain only as an
     * ApiException.
     */
    @Throws(ApiException::class)
    private fun checkChain(
        pinningSite: PinningSite,
        x509Certificates: List<X509Certificate>,
        cipherSuite: String
    ): Boolean =
        try {
            if (x509Certificates.isNotEmpty() && pinningSite.pins.isNotEmpty()) {
                val checkTrust: Boolean = pinningSite.policy.checksServerTrust()
                val checkValidity: Boolean = pinningSite.policy.checksValidity()
                // Revocation checking uses the same trust flag, so inside this branch it is always
                // on, while strict validation follows the validity flag.
                if (checkTrust) {
                    // Verify the chain against the site's pins
                    CertificateChecks.checkServerTrusted(
                        trustedCerts = pinningSite.pins,
                        x509Certificates = x509Certificates,
                        cipherSuite = cipherSuite,
                        checkRevocation = checkTrust,
                        strictValidation = checkValidity
                    )
                }
                if (checkValidity) {
                    CertificateChecks.checkValidity(certificateChain = x509Certificates)
                }
                true // No enabled check failed
            } else {
                throwApiException(error = ErrorType.MissingChainOrPins)
            }
        } catch (exception: Throwable) {
            // Also catches the MissingChainOrPins exception raised above, so that exception too
            // goes through toApiException before being rethrown.
            val convertedException: ApiException = toApiException(exception)
            throwApiException(error = convertedException.error, cause = exception)
        }

    override fun verify(
        hostname: String,
        site: PinningSite,
        session: SSLSession
    ): Boolean {
        // Get peer certificates and cipher suite from SSL session
        val x509Certificates: List<X509Certificate> = session.peerCertificates
            .mapNotNull { it as? X509Certificate }
        val cipherSuite: String = session.cipherSuite
        return checkChain(
            pinningSite = site,
            x509Certificates = x509Certificates,
            cipherSuite = cipherSuite
        )
    }
}
