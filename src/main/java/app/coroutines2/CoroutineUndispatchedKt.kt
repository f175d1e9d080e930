// Uses internal members of kotlinx.coroutines and the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Invokes the block at once on the caller's thread, with the completion's thread context installed
 * only around that first call; a throw resumes the completion with the failure instead of
 * propagating.
 */
public fun <R, T> startCoroutineUndispatched(
	block: suspend (receiver: R) -> T,
	receiver: R, completion: Continuation<T>
) {
	val actualCompletion = probeCoroutineCreated(completion)
	val r = try {
		val context = completion.context
		val oldValue = updateThreadContext(context, null)
		try  {
			@Suppress("UNCHECKED_CAST")
			(block as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
		} finally {
			restoreThreadContext(context, oldValue)
		}
	} catch (e: Throwable) {
		actualCompletion.resumeWith(Result.failure(e))
		return
	}
	// A block that suspended resumes the completion itself later, so only an immediate result is
	// delivered here.
	if (r !== COROUTINE_SUSPENDED)
		@Suppress("UNCHECKED_CAST")
		actualCompletion.resumeWith(Result.success(r as T))
}

/**
 * Invokes the block with this coroutine as its continuation; a throw becomes a
 * completed-exceptionally state, so it completes the coroutine the same way a returned value does.
 */
public fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(
	receiver: R,
	block: suspend (receiver: R) -> T
): Any? {
	val result = try {
		@Suppress("UNCHECKED_CAST")
		(block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
	} catch (e: Throwable) {
		CompletedExceptionally(e, false)
	}
	if (result === COROUTINE_SUSPENDED)
		return COROUTINE_SUSPENDED
	val token = makeCompletingOnce(result)
	// If children are still running, the caller must suspend; otherwise a failed final state is
	// rethrown and any other state is unboxed.
	if (token === COMPLETING_WAITING_CHILDREN)
		return COROUTINE_SUSPENDED
	return if (token is CompletedExceptionally) throw token.cause else token.unboxState()
}
