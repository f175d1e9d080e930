/*
 * Base throwable that carries a numeric error code alongside its message.
 */
package app.errors

abstract class CodedException(
	open val code: Int,
	override val message: String,
) : Throwable(message)
