/*
 * Starts coroutines through their interceptor with cancellable resumption. If starting throws, the
 * completion is first resumed with that failure and the exception is then rethrown to the caller.
 * One variant resumes an existing Unit continuation. The other first creates the coroutine from a
 * suspend lambda and its receiver, and can pass a cancellation callback.
 */
package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

// Resumes the completion with the failure, then rethrows it to the caller.
private fun failAndRethrow(completion: Continuation<*>, e: Throwable) {
	completion.resumeWith(Result.failure(e))
	throw e
}

@InternalCoroutinesApi
public fun Continuation<Unit>.startCoroutine(completion: Continuation<*>) {
	try {
		this.intercepted().resumeCancellableWith(Result.success(Unit), null)
	} catch (e: Throwable) {
		failAndRethrow(completion, e)
	}
}

@InternalCoroutinesApi
public fun <R, T> (suspend (R) -> T).startCoroutineCancellable(
	receiver: R, completion: Continuation<T>,
	onCancellation: ((cause: Throwable) -> Unit)? = null
) =
	try {
		createCoroutineUnintercepted(receiver, completion)
			.intercepted()
			.resumeCancellableWith(Result.success(Unit), onCancellation)
	} catch (e: Throwable) {
		failAndRethrow(completion, e)
	}
