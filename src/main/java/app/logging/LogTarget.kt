/*
 * Base log sink: dispatch calls write only when the subclass's accepts returns true, and tag and
 * level drive Logger2's routing.
 */
package app.logging

abstract class LogTarget {

	fun dispatch(loggableItem: LoggableItem) {
		if (this.accepts(loggableItem)) this.write(loggableItem)
	}

	abstract fun getTag(): String
	abstract fun getLevel(): LogLevel

	abstract protected fun accepts(loggableItem: LoggableItem): Boolean
	abstract protected fun write(loggableItem: LoggableItem)
}
