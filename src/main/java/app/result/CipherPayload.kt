package app.result

import app.codec.encodeBase64

/**
 * Encrypted payload holding its IV and encrypted data.
 *
 * @property iv Initialization vector used during encryption.
 * @property data Encrypted data.
 */
class CipherPayload(
    private val iv: ByteArray,
    private val data: ByteArray
) {
    override fun toString(): String {
        val header = "com.rensatec.ethermobilesdk.cipher.keystore.kp_23".toByteArray()

        return "${header.encodeBase64()}|${iv.encodeBase64()}|${data.encodeBase64()}"
    }

    companion object
}
