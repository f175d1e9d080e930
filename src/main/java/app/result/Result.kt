/*
 * Either a success holding a value or an error holding a Throwable.
 */
package app.result

sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()

    data class Error<out T>(val exception: Throwable) : Result<T>()
}
