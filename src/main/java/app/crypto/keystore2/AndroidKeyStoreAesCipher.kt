/*
 * Encrypts and decrypts strings with a 256-bit AES key held in the Android Keystore, under the
 * given alias or a fixed default one. Both operations look up the key by alias and generate it
 * when absent, so the first call for an alias creates the key. Encryption uses AES/CBC with an IV
 * chosen by the provider and returns CipherPayload's string form. Decryption reads a '|'-separated
 * Base64 IV and ciphertext. Both methods are synchronized on the instance and turn any failure
 * into CryptoException.
 */
package app.crypto.keystore2

import android.os.Build
import android.security.keystore.KeyProperties
import app.codec.decodeBase64
import app.crypto.core.BaseCipher
import app.crypto.error.CryptoException
import app.result.CipherPayload
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import keystore.KeyGenSpecFactory

class AndroidKeyStoreAesCipher(private val strongBoxBacked: Boolean = false) : BaseCipher() {
    companion object

    private fun generateKey2(alias: String): SecretKey {
        val spec = when {
            // The biometric spec is used only when strongBoxBacked is set and the device runs API
            // 24 (N) or newer; every other case falls back to the plain spec.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && strongBoxBacked -> {
                KeyGenSpecFactory().buildBiometricSpec(
                    alias = alias,
                    keySize = 256
                )
            }
            else -> {
                KeyGenSpecFactory().buildSpec(
                    alias = alias,
                    keySize = 256
                )
            }
        }

        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        generator.init(spec)

        return generator.generateKey()
    }

    private fun loadKeyFromStore(alias: String): SecretKey? {
        // A missing keystore, a missing alias or an entry of another type all yield null, which
        // makes getOrCreateKey generate a new key.
        val entry = keyStore?.getEntry(alias, null)
        return (entry as? KeyStore.SecretKeyEntry)?.secretKey
    }

    fun getOrCreateKey(alias: String): SecretKey {
        return loadKeyFromStore(alias) ?: generateKey2(alias)
    }

    @Synchronized
    override fun decrypt(data: String, alias: String?): String {
        if (!isAvailable) throw CryptoException.keystoreUnavailable
        return try {
            val key = getOrCreateKey(alias ?: "com.rensatec.ethermobilesdk.cipher.keystore.masterkey")

            // Only the first two pieces are read; input without a '|' makes parts[1] throw, which
            // the catch below reports as a decrypt failure.
            val parts = data.split("|")
            val iv = parts[0].decodeBase64()
            val cipherText = parts[1].decodeBase64()

            val ivSpec = IvParameterSpec(iv)

            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)
            val decryptedBytes = cipher.doFinal(cipherText)
            decryptedBytes.toString(Charsets.UTF_8)
        } catch (e: Throwable) {
            // Catching Throwable maps every failure, such as a wrong key or bad padding, to
            // FAILED_TO_DECRYPT while keeping the original as cause.
            throw CryptoException(cause = e, errorCode = "FAILED_TO_DECRYPT", errorDescription = "Failed to decrypt")
        }
    }


    @Synchronized
    override fun encrypt(data: String, alias: String?): String {
        if (!isAvailable) throw CryptoException.keystoreUnavailable
        return try {
            val key = getOrCreateKey(alias ?: "com.rensatec.ethermobilesdk.cipher.keystore.masterkey")

            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            // No IV is passed, so the provider generates a random one; it is read back from
            // cipher.iv after doFinal so it can travel with the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, key)

            val cipherText = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
            val iv = cipher.iv

            CipherPayload(iv, cipherText).toString()
        } catch (e: Throwable) {
            throw CryptoException(cause = e, errorCode = "FAILED_TO_ENCRYPT", errorDescription = "Failed to encrypt")
        }
    }



}
