package app.crypto

import android.content.Context
import app.codec.decodeHex
import app.codec.encodeHex
import app.error.CryptoException
import app.logging.Logger2
import app.report.mapOf
import app.report.reportError
import app.result.Result
import crypto.decrypt.SecureDecryptor
import crypto.decrypt.convertToBlock
import crypto.decrypt.parseEncryptedFields
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey

/**
 * Manages RSA key pair generation and secure data decryption.
 *
 * @param context Android context.
 */
class RsaKeyManager(
    private val context: Context
) {
    private var privateKey: RSAPrivateKey? = null
    
    private fun logError(throwable: Throwable, operation: String) {
        val fields = mapOf("cipher_operation" to operation)
        Logger2.reportError(throwable, RsaKeyManager::class.java, fields)
    }

    /**
     * Decrypts the given data block using the generated private key.
     *
     * The method performs a two-step decryption process:
     * 1. Decrypts the encrypted symmetric key (Triple DES) using the private RSA key.
     * 2. Decrypts the encrypted data using the recovered symmetric key.
     * Optionally, the result can be kept in hexadecimal format or converted to a string.
     *
     * @param data Encrypted data block as a hexadecimal string.
     * @param keepHexFormat returns decrypted data in hexadecimal format if true.
     * @return [Result.Success] with decrypted data or [Result.Error] on error.
     */
    fun decryptData(data: String, keepHexFormat: Boolean): Result<String> {
        if (privateKey == null)
            return Result.Error(
                CryptoException(
                    null,
                    "ERROR_PRIVATE_KEY_NOT_GENERATED",
                    "Error retrieving private key."
                )
            )

        if(data.length != 1028)
            return Result.Error(
                CryptoException(
                    null,
                    "ERROR_INVALID_BLOCK_SIZE",
                    "Invalid data length to decrypt."
                )
            )

        return try {
            val hostData = data.parseEncryptedFields().convertToBlock()
            val version = "01".decodeHex()

            if(!hostData.version.contentEquals(version)){
                return Result.Error(
                    CryptoException(
                        null,
                        "ERROR_INVALID_PROTOCOL",
                        "Invalid protocol version."
                    )
                )
            }

            val des = SecureDecryptor.deriveDesEdeKey(
                SecureDecryptor.decryptRsa(hostData.firstSegment, privateKey!!)
            )

            val result = SecureDecryptor.decryptDesEde(
                des, SecureDecryptor.decryptRsa(hostData.secondSegment, privateKey!!)
            )

            Result.Success(if (keepHexFormat) result.encodeHex() else result.encodeHex().decodeHex().toString(charset = Charsets.UTF_8))
        } catch (e: CryptoException) {
            logError(e, "decrypt")
            Result.Error(CryptoException(e, e.errorCode, e.errorDescription))
        }
    }


    /**
     * Generates an RSA key pair, stores the private key internally, and returns the public key
     * formatted as a hexadecimal string.
     *
     * The hexadecimal string includes only the modulus.
     *
     */
    fun generateKeyPair(): Result<String> {
        return try {
            val generatedKeyPair = SecureDecryptor.generateRsaKeyPair()
            val publicKey = generatedKeyPair.public as RSAPublicKey

            privateKey = generatedKeyPair.private as RSAPrivateKey

            // Return the modulus in hexadecimal format, without extra prefixes or markers
            Result.Success(publicKey.modulus.toString(16))
        } catch (e: CryptoException) {
            logError(e, "generate_key_pair")
            Result.Error(e)
        }
    }

    companion object
}
