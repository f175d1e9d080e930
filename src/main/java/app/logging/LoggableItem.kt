package app.logging

/**
 * One item handed to the log targets. The fields are built only when a target writes the item.
 */
fun interface LoggableItem {
	fun fields(): Map<String, String>
}
