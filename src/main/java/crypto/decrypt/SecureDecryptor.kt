/*
 * Turns SeededCipher's Result-based decryption into throwing calls for DESede and RSA data, and
 * supplies the DESede key and RSA key pair those calls use. Each decrypt method passes its own
 * CryptoException factory to unwrapResult. On failure, unwrapResult hands that factory and the
 * underlying exception to mapToError, which picks the final code.
 */
package crypto.decrypt

import app.crypto2.RsaKeyPairGenerator
import app.error.CryptoException
import app.error2.CipherException
import app.result.Result
import crypto.cipher.SeededCipher
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyPair
import java.security.NoSuchAlgorithmException
import java.security.interfaces.RSAPrivateKey
import java.security.spec.RSAKeyGenParameterSpec
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec

@Suppress("unused")
object SecureDecryptor {

    /**
     * Eight bytes, one DESede block, shared by every decryptDesEde call.
     */
    private val defaultIv: ByteArray = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0)
    private val PUBLIC_EXPONENT: BigInteger = RSAKeyGenParameterSpec.F4

    private inline fun Result<ByteArray>.unwrapResult(
        crossinline errorSupplier: () -> CryptoException,
    ): ByteArray {
        // Success yields the bytes. An Error is always thrown, never returned, as the
        // CryptoException that mapToError builds.
        return when (this) {
            is Result.Success -> this.value
            is Result.Error -> throw mapToError({ errorSupplier() }, { this.exception })
        }
    }

    // Algorithm, key and padding failures keep the caller's error code and description.
    private fun mapToError(
        errorSupplier: () -> CryptoException,
        exceptionSupplier: () -> Throwable,
    ): CryptoException {
        // The exception supplier is called again at each use, and errorSupplier is called twice,
        // building a separate CryptoException for the code and for the description. Example: a
        // BadPaddingException in decryptDesEde keeps ERROR_DECRYPTING. A ciphertext whose length
        // isn't a multiple of 8 raises IllegalBlockSizeException under NoPadding and becomes
        // ERROR_INVALID_BLOCK_SIZE.
        return when (exceptionSupplier()) {
            is NoSuchAlgorithmException,
            is NoSuchPaddingException,
            is InvalidKeyException,
            is InvalidAlgorithmParameterException,
            is BadPaddingException,
            -> CryptoException(
                exceptionSupplier(),
                errorSupplier().errorCode,
                errorSupplier().errorDescription,
            )
            is IllegalBlockSizeException -> CryptoException(
                exceptionSupplier(),
                "ERROR_INVALID_BLOCK_SIZE",
                "Invalid block size.",
            )
            else -> CryptoException(exceptionSupplier(), "ERROR_INTERNAL", "Error internal.")
        }
    }

    private fun CipherException.toError(): CryptoException {
        return CryptoException(this, this.errorCode, this.errorDescription)
    }

    /**
     * With NoPadding, any padding bytes the sender added remain in the returned plaintext.
     */
    fun decryptDesEde(secretKey: SecretKey, encryptedBytes: ByteArray): ByteArray {
        return SeededCipher()
            .decryptBytes(
                data = encryptedBytes,
                key = secretKey,
                algorithm = "DESede/CBC/NoPadding",
                iv = defaultIv,
            )
            .unwrapResult {
                CryptoException(
                    null,
                    "ERROR_DECRYPTING",
                    "Error decrypting data.",
                )
            }
    }

    fun deriveDesEdeKey(key: ByteArray): SecretKey {
        return try {
            val keyBytes = ByteArray(24)
            // Fills the 24-byte key with bytes 0-15 of key followed by bytes 0-7 again, so k0..k15
            // becomes k0..k15 k0..k7. A key shorter than 16 bytes makes arraycopy throw and ends
            // in ERROR_GENERATING_CIPHERING_KEY. Bytes past index 15 are ignored.
            System.arraycopy(key, 0, keyBytes, 0, 16)
            System.arraycopy(key, 0, keyBytes, 16, 8)
            val keySpec = DESedeKeySpec(keyBytes)
            val keyFactory = SecretKeyFactory.getInstance("DESede")
            keyFactory.generateSecret(keySpec)
        } catch (e: Exception) {
            throw CryptoException(
                e,
                "ERROR_GENERATING_CIPHERING_KEY",
                "Error generating key to decrypt.",
            )
        }
    }

    fun generateRsaKeyPair(): KeyPair {
        return try {
            val keyGenerator = RsaKeyPairGenerator()
            // Creates a 2048-bit RSA pair with exponent 65537. Only CipherException is converted,
            // keeping its code and description. Any other exception escapes unchanged.
            keyGenerator.generateKeyPair("RSA", 2048, PUBLIC_EXPONENT)
        } catch (e: CipherException) {
            throw e.toError()
        }
    }

    fun decryptRsa(
        encryptedData: ByteArray,
        rsaPrivateKey: RSAPrivateKey,
        transformation: String = "RSA/ECB/PKCS1Padding",
    ): ByteArray {
        // Key and padding failures surface as ERROR_DECRYPTING_RSA_DATA. Block-size and other
        // failures get the fixed codes from mapToError.
        return SeededCipher().decryptWithPrivateKey(encryptedData, rsaPrivateKey, transformation)
            .unwrapResult {
                CryptoException(
                    null,
                    "ERROR_DECRYPTING_RSA_DATA",
                    "Error decrypting RSA data.",
                )
            }
    }
}
