/*
 * Pairs a derived secret key with the salt used to derive it, comparing and hashing the salt by
 * its bytes and the key by its own equals and hashCode.
 */
package app.token.model

import javax.crypto.SecretKey

class SecretKeyBundle(val key: SecretKey, val salt: ByteArray) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SecretKeyBundle

        if (key != other.key) return false
        if (!salt.contentEquals(other.salt)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + salt.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "SecretKeyBundle(key=$key, salt=${salt.contentToString()})"
    }
}
