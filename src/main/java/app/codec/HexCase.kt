/*
 * Selects which digit table the hex encode and decode functions use.
 */
package app.codec

enum class HexCase(val digits: CharArray) {
    UPPERCASE(upperDigits),
    LOWERCASE(lowerDigits)
}
