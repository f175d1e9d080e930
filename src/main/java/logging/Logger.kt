/*
 * Sends verbose and error log entries to Logger2 under one fixed tag, packing the level ordinal
 * and the message into a LogPayload. Error entries may also carry a throwable rendered as nested
 * JSON.
 */
package logging

import app.logging.LogLevel
import logger.LogPayload
import app.logging.Logger2
import org.json.JSONObject

internal fun log(loggerLevel: LogLevel = LogLevel.VERBOSE, message: String) {
    val payload = LogPayload(
        arguments = mapOf(
            "level" to loggerLevel.ordinal,
            "message" to message
        )
    )

    Logger2.log(
        tag = "com.example.sdk.pinning",
        level = loggerLevel,
        payload = payload,
    )
}

internal fun logError(message: String?, throwable: Throwable? = null) {
    val arguments = mutableMapOf<String, Any>(
        "level" to LogLevel.ERROR.ordinal,
        "message" to (message ?: "<empty message>")
    )

    if (throwable != null) {
        arguments["throwable"] = throwableToJson(throwable)
    }

    val payload = LogPayload(arguments)

    Logger2.log(
        tag = "com.example.sdk.pinning",
        level = LogLevel.ERROR,
        payload = payload,
    )
}

internal fun logError(ex: Throwable) {
    logError(null, ex)
}

internal fun toJson(throwable: Throwable, depth: Int = 0): String {
    val out = JSONObject()
    out.put("class", throwable.javaClass.name)
    throwable.message?.let { out.put("message", it) }
    out.put("stacktrace", throwable.stackTrace.joinToString(separator = "\n"))
    throwable.cause?.let {
        // At most five causes are nested below the top throwable, because the call at depth 5 no
        // longer embeds its cause.
        if (depth < 4) {
            // The cause is stored as a JSON string, so it appears escaped inside the outer object.
            out.put("cause", toJson(it, depth + 1))
        }
    }
    return out.toString()
}

private fun throwableToJson(e: Throwable): String = toJson(e)
