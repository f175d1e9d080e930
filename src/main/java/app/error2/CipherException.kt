/*
 * Carries an error code, and a description that also serves as its message.
 */
package app.error2

class CipherException(cause: Throwable, val errorCode: String, val errorDescription: String)
    : Exception(errorDescription, cause)
