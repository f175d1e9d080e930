/*
 * Handshake validation error with default code 3100; a non-null extra replaces the default
 * message.
 */
package app.tls

import app.errors.CodedException

data class TrustServerHandshakeError(
	private val extra: String?,
	override val code: Int = 3100,
	override val message: String = extra ?: "Trust server cannot be validated.",
) : CodedException(code, message)
