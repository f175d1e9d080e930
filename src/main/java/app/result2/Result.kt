/*
 * Sealed success-or-failure container; Failure prints as Error(...) rather than Failure.
 */
package app.result2

sealed class Result<T> {

	data class Success<T>(
		val value: T
	) : Result<T>()

	data class Failure<T>(
		val exception: Throwable
	) : Result<T>() {

		override fun toString(): String = "Error(exception=$exception)"
	}

}
