/*
 * Encrypts strings with a random 256-bit AES key that is kept in SharedPreferences only in
 * RSA-wrapped form, while the RSA key pair lives in the Android Keystore. An AES key is looked up
 * by alias. On first use it is generated, wrapped with the public key under the default RSA alias
 * and stored as Base64, and later calls unwrap it with the matching private key. encrypt and
 * decrypt are synchronized, require the keystore to be available, and report any failure as
 * CryptoException.
 */
package app.crypto.keystore2

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyProperties
import app.codec.decodeBase64
import app.codec.encodeBase64
import app.crypto.core.BaseCipher
import app.crypto.error.CryptoException
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import keystore.KeyPairSpecFactory

class RsaWrappedAesCipher(
    private val context: Context
) : BaseCipher() {
    companion object

    /**
     * Private preferences file that holds the wrapped AES keys, one entry per alias.
     */
    private var preferences: SharedPreferences = context.getSharedPreferences("com.rensatec.ethermobilesdk.cipher.storage.internal.file", Context.MODE_PRIVATE)

    /**
     * 32 random bytes give an AES-256 key; it exists here only in memory and is persisted solely
     * through storeWrappedKey.
     */
    private fun generateRandomAesKey(): SecretKeySpec =
        ByteArray(32).also { SecureRandom().nextBytes(it) }.let {
            SecretKeySpec(it, "AES")
        }

    /**
     * Generates a 2048-bit RSA pair inside the Android Keystore from the spec built by
     * KeyPairSpecFactory.
     */
    private fun generateRsaKeyPair(alias: String): KeyPair = KeyPairSpecFactory(context)
        .buildSpec(alias, 2048)
        .let { spec ->
            KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore").apply {
                initialize(spec)
            }.generateKeyPair()
        }

    private fun loadKeyPair(alias: String): KeyPair? {
        // A missing certificate or entry returns null, so getKeyPair generates a fresh pair; an
        // entry that is not a PrivateKeyEntry makes the cast throw.
        val publicKey = keyStore?.getCertificate(alias)?.publicKey ?: return null
        val privateKey = (keyStore?.getEntry(alias, null) ?: return null)
            .let { (it as KeyStore.PrivateKeyEntry).privateKey }
        return KeyPair(publicKey, privateKey)
    }

    fun getKeyPair(alias: String = "com.rensatec.ethermobilesdk.cipher.keystore.masterkeycompat"): KeyPair =
        loadKeyPair(alias) ?: generateRsaKeyPair(alias)

    private fun wrapKey(key: Key): String {
        // Always wraps with the default RSA alias, whatever AES alias is being stored.
        val keyPair = getKeyPair()
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
            init(Cipher.ENCRYPT_MODE, keyPair.public)
        }
        // PKCS#1 padding with a 2048-bit key accepts at most 256 - 11 = 245 bytes, well above the
        // 32-byte AES key.
        val encrypted = cipher.doFinal(key.encoded)
        return encrypted.encodeBase64()
    }

    private fun unwrapKey(encryptedKey: String): Key {
        val encryptedBytes = encryptedKey.decodeBase64()
        val keyPair = getKeyPair()
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
            init(Cipher.DECRYPT_MODE, keyPair.private)
        }

        val decrypted = cipher.doFinal(encryptedBytes)
        // The decrypted bytes are used directly as raw AES key material.
        return SecretKeySpec(decrypted, "AES")
    }

    private fun storeWrappedKey(key: Key, alias: String) {
        val wrapped = wrapKey(key)
        // apply queues the write to disk asynchronously, while the in-memory preferences see the
        // value at once.
        preferences.edit().putString(alias, wrapped).apply()
    }

    private fun loadOrCreateAesKey(alias: String): Key {
        return if (preferences.contains(alias)) {
            // A stored key is unwrapped with RSA on every call, since nothing is cached in memory.
            val encrypted = preferences.getString(alias, "").orEmpty()
            unwrapKey(encrypted)
        } else {
            // A new key is returned directly after its wrapped form has been queued for storage.
            val newKey = generateRandomAesKey()
            storeWrappedKey(newKey, alias)
            newKey
        }
    }

    @Synchronized
    override fun decrypt(data: String, alias: String?): String {
        if (!isAvailable) throw CryptoException.keystoreUnavailable

        return try {
            val aesKey = loadOrCreateAesKey(alias ?: "com.rensatec.ethermobilesdk.cipher.keystore.aeskey")
            // The first '|' field is read as the Base64 IV and the second as the Base64
            // ciphertext.
            val parts = data.split("|")
            val iv =  parts[0].decodeBase64()
            val cipherText = parts[1].decodeBase64()
            val cipher = Cipher.getInstance("AES/CBC/PKCS5padding").apply {
                init(Cipher.DECRYPT_MODE, aesKey, IvParameterSpec(iv))
            }
            val decryptedBytes = cipher.doFinal(cipherText)
            decryptedBytes.toString(Charsets.UTF_8)
        } catch (e: Throwable) {
            throw CryptoException(cause = e, errorCode = "FAILED_TO_DECRYPT", errorDescription = "Failed to decrypt")
        }
    }

    @Synchronized
    override fun encrypt(data: String, alias: String?): String {
        if (!isAvailable) throw CryptoException.keystoreUnavailable

        return try {
            val aesKey = loadOrCreateAesKey(alias ?: "com.rensatec.ethermobilesdk.cipher.keystore.aeskey")
            // A fresh 16-byte random IV, one AES block, is made for each call and passed
            // explicitly to the cipher.
            val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }

            val cipher = Cipher.getInstance("AES/CBC/PKCS5padding").apply {
                init(Cipher.ENCRYPT_MODE, aesKey, IvParameterSpec(iv))
            }

            val cipherText = cipher.doFinal(data.toByteArray(Charsets.UTF_8))

            // This local shadows the alias parameter: it is a constant string in Base64 form, and
            // it becomes the first of three '|'-separated fields, followed by the IV and the
            // ciphertext.
            val alias = "com.rensatec.ethermobilesdk.cipher.keystore.kp_18".toByteArray(Charsets.UTF_8).encodeBase64()
            val ivB64 = iv.encodeBase64()
            val dataB64 = cipherText.encodeBase64()

            "$alias|$ivB64|$dataB64"
        } catch (e: Throwable) {
            throw CryptoException(cause = e, errorCode = "FAILED_TO_ENCRYPT", errorDescription = "Failed to encrypt")
        }
    }
}
