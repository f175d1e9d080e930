/*
 * Error with default code 3000, signalling that no X509TrustManager implementation was available
 * when the verifier was set up.
 */
package app.tls

import app.errors.CodedException

data class TrustManagerUnavailableError(
	override val code: Int = 3000,
	override val message: String = "Error initialising verifier. No X509TrustManager implementations available.",
) : CodedException(code, message) {

	override fun toString(): String = "TrustMangerNotAvailable(code=$code, message=$message)"
}
