/*
 * Fans a logged item out to registered targets. A group passes when it is keyed "*", when
 * tagFilter is null, or when its key is a substring of tagFilter. A target then also needs a
 * matching tag and a level ordinal no higher than loggerLevel.
 */
package app.logging

import androidx.annotation.AnyThread

object Logger2{

	private val TAG = Logger2::class.java.simpleName

	/**
	 * Log targets grouped by tag filter; the "*" key matches every tag.
	 */
	private var loggers = mutableMapOf<String, MutableList<LogTarget>>()


	@AnyThread
	fun log(
		tagFilter: String? = null,
		itemTag: String? = null,
		loggerLevel: LogLevel = LogLevel.VERBOSE,
		loggableItem: LoggableItem,
	) {
		loggers.filter {
			(it.key == "*") || (tagFilter?.contains(it.key) ?: true)
		}
			.values
			.flatten()
			.filter {
				(itemTag == null) || (it.getTag() == itemTag)
			}
			.filter {
				(loggerLevel.ordinal >= it.getLevel().ordinal)
			}.forEach {
				it.dispatch(loggableItem)
			}
	}

}
