/*
 * Verifier initialisation error with default code 3001; a non-null extra becomes the message
 * instead.
 */
package app.tls

import app.errors.CodedException

data class TrustVerifierInitError(
	private val extra: String?,
	override val code: Int = 3001,
	override val message: String = extra ?: "Trust verifier is not available",
) : CodedException(code, message)
