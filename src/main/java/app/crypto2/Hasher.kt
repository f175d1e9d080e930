package app.crypto2

import app.error2.CipherException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class Hasher {

    companion object { }

    /**
     * Generates a hash from the input string and the provided algorithm,
     * @param text Input string.
     * @param algorithm The algorithm used during hashing, e.g, 'SHA-256'
     * @return The hash bytes.
     */
    fun digest(text: String, algorithm: String): ByteArray {
        try {
            val messageDigest = MessageDigest.getInstance(algorithm)
            // Text is encoded as UTF-8, so a given string hashes the same whatever the platform
            // default charset is.
            val byteArray = text.toByteArray(Charsets.UTF_8)
            messageDigest.update(byteArray)
            return messageDigest.digest()
        } catch (e: NoSuchAlgorithmException) {
            // Only an unknown algorithm name is caught here and rethrown with code
            // ERROR_HASHING_PASSWORD.
            throw CipherException(e, "ERROR_HASHING_PASSWORD", "Error generating hash.")
        }
    }
}
