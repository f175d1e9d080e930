/*
 * An exception that carries a short error code and a description, which becomes its message, plus
 * an optional cause; the companion holds two prebuilt instances.
 */
package app.crypto.error

class CryptoException (
    cause: Throwable? = null,
    private val errorCode: String = "KEYSTORE_UNAVAILABLE",
    private val errorDescription: String = "Android Keystore is unavailable"
) : Exception(errorDescription, cause) {
    companion object Errors {
        /**
         * These shared instances are created once with the companion, so their stack trace shows
         * where they were built rather than where they are thrown.
         */
        val keystoreUnavailable = CryptoException(errorCode = "KEYSTORE_UNAVAILABLE", errorDescription = "Android Keystore is unavailable")
        val encryptionTagNotFound = CryptoException(errorCode = "ENCRYPTION_TAG_NOT_FOUND", errorDescription = "Encryption tag not found")
    }
}
