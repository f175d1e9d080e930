/*
 * Certificate-expiry error with default code 3101; its message and toString embed the expiry date.
 */
package app.tls

import app.errors.CodedException
import java.util.Date

data class TrustDateAfterValidityError(
	val date: Date,
	override val code: Int = 3101,
	override val message: String = "Certificate expired on $date",
) : CodedException(code, message) {

	override fun toString(): String = "TrustDateAfterValidity(date=$date, code=$code, message=$message)"
}
