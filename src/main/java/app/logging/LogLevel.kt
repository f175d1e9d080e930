/*
 * Log severity levels; Logger2 compares their ordinals, so declaration order matters.
 */
package app.logging

enum class LogLevel {
	VERBOSE,
	DEBUG,
	INFO,
	WARNING,
	WTF,
	ERROR;

	companion object {
	}
}
