/*
 * Unwraps a Result, returning the success value or throwing a Failure's stored exception.
 */
package app.result2

fun <T> Result<T>.getOrThrow(): T =
	when (this) {
		is Result.Success -> this.value
		is Result.Failure -> throw this.exception
	}
