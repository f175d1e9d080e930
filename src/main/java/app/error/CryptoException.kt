package app.error

/**
 * Custom exception for cryptographic and key-related operations.
 */
internal class CryptoException(
    cause: Throwable?,
    val errorCode: String,
    val errorDescription: String
) : Exception(errorDescription, cause)
