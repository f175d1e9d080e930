/*
 * Exception carrying an ErrorType, using its message, with optional underlying cause.
 */
package error

import model.ErrorType

internal class ApiException(
    val error: ErrorType,
    override val cause: Throwable? = null
) : Exception(error.message, cause)
