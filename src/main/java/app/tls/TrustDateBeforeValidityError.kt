/*
 * Not-yet-valid certificate error with default code 3102; its message names the date from which it
 * becomes valid.
 */
package app.tls

import app.errors.CodedException
import java.util.Date

data class TrustDateBeforeValidityError(
	val date: Date,
	override val code: Int = 3102,
	override val message: String = "Certificate not valid until $date",
) : CodedException(code, message) {

	override fun toString(): String = "TrustDateBeforeValidity(date=$date, code=$code, message=$message)"
}
