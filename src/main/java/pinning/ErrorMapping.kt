/*
 * Converts TLS trust errors into ApiException with a matching ErrorType. It also offers helpers
 * that log an error before throwing it, so each failure is recorded before it propagates.
 */
package pinning

import error.ApiException
import logging.logError
import model.ErrorType
import app.tls.TrustDateAfterValidityError
import app.tls.TrustDateBeforeValidityError
import app.tls.TrustServerHandshakeError

/**
 * Unrecognized throwables become ErrorType.Generic and, unlike the three trust cases, are not kept
 * as the cause.
 */
internal fun Throwable.toApiException(): ApiException =
    when (this) {
        is TrustDateAfterValidityError -> {
            ApiException(ErrorType.TrustDateAfterValidity(this.date), this)
        }
        is TrustDateBeforeValidityError -> {
            ApiException(ErrorType.TrustDateBeforeValidity(this.date), this)
        }
        is TrustServerHandshakeError -> ApiException(ErrorType.TrustServerHandshake(this.message), this)
        else -> ApiException(ErrorType.Generic)
    }

internal fun throwApiException(error: ErrorType, e: Throwable? = null): Nothing {
    logError(error.message, e)
    throw ApiException(error, e)
}

internal fun throwIllegalState(message: String): Nothing {
    logError(message)
    throw IllegalStateException(message)
}

internal fun throwIllegalStateWithCause(error: String, e: Throwable?): Nothing {
    logError(error, e)
    throw IllegalStateException(error, e)
}
