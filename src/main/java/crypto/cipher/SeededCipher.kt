/*
 * Encrypts and decrypts text with an AES key built from a 128-character seed and a salt taken from
 * this app's package name and first install time. It also wraps plain decryption with a given key
 * or private key. encryptWithSeed emits "base64(iv)|base64(ciphertext)". decryptWithSeed splits
 * that same form, rebuilds the key with identical attributes and reverses the encryption. Failures
 * inside the try blocks are logged through logCipherError with the operation name and returned as
 * Result.Error instead of thrown.
 */
package crypto.cipher

import android.content.Context
import android.util.Base64
import app.crypto2.Hasher
import app.crypto2.PasswordKeyGenerator
import app.logging.Logger2
import app.report.mapOf
import app.report.reportError
import app.result.Result
import app.token.model.KeyGeneratorAttributes
import java.security.InvalidKeyException
import java.security.Key
import java.security.PrivateKey
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

internal class SeededCipher {
    /**
     * Hashes the package name joined with the first-install timestamp in milliseconds. The result
     * is therefore fixed for one installation but changes after a reinstall, so ciphertext from
     * encryptWithSeed only decrypts on the installation that produced it.
     */
    private fun deriveInstallSeed(context: Context, algorithm: String = "SHA-256"): ByteArray {
        val packageName = context.packageName
        val installTime =
            context.packageManager.getPackageInfo(packageName, 0).firstInstallTime.toString()
        val seed = packageName + installTime
        val digest = Hasher().digest(seed, algorithm)
        return digest
    }

    private fun createCipher(transformation: String, mode: Int, key: Key): Cipher {
        return Cipher.getInstance(transformation).apply { init(mode, key) }
    }

    private fun createIvCipher(
        transformation: String,
        mode: Int,
        key: Key,
        iv: ByteArray,
    ): Cipher {
        // The IV length must match the cipher's block size (16 bytes for AES, 8 for DESede), or
        // init throws InvalidAlgorithmParameterException, which the callers' try blocks catch.
        return Cipher.getInstance(transformation).apply { init(mode, key, IvParameterSpec(iv)) }
    }

    private fun logCipherError(e: Throwable, operation: String) {
        Logger2.reportError(
            e,
            SeededCipher::class.java,
            mapOf("cipher_operation" to operation),
        )
    }

    fun decryptWithSeed(context: Context, data: String, seed: String): Result<String> {
        // Length is counted in characters, and encryptWithSeed applies the same check so both
        // directions accept the same seeds. This early return is not logged.
        if (seed.length != 128) {
            return Result.Error(InvalidKeyException("Seed length must be 128 bytes"))
        }
        return try {
            // Base64 output never contains '|', so valid input splits into exactly two parts.
            // Input with no separator or with extra separators gets the corrupted-data error.
            val parts = data.split("|")
            if (parts.size != 2) {
                return Result.Error(
                    Exception("Encrypted data is corrupted and does not include its IV."),
                )
            }
            val (iv, encryptedData) = parts

            val ivBytes = Base64.decode(iv, Base64.DEFAULT)
            // Key derivation here must mirror encryptWithSeed exactly: the same salt, the same
            // UTF-8 string conversion of the digest and the same attributes. Otherwise the rebuilt
            // key differs and doFinal fails or yields garbage.
            val salt = deriveInstallSeed(context)
            val seedBytes = seed.toByteArray(Charsets.UTF_8)

            val passwordKeyGenerator = PasswordKeyGenerator()
            val passwordKeyAttributes =
                KeyGeneratorAttributes(
                    "PBKDF2withHmacSHA1",
                    "AES",
                    256,
                    8192,
                    16,
                    seedBytes,
                )

            val key =
                passwordKeyGenerator
                    .generateKey(String(salt, Charsets.UTF_8), passwordKeyAttributes)
                    .key

            val cipher = createIvCipher("AES/CBC/PKCS5Padding", Cipher.DECRYPT_MODE, key, ivBytes)
            val decryptedBytes = cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT))
            Result.Success(String(decryptedBytes, Charsets.UTF_8))
        } catch (e: Throwable) {
            logCipherError(e, "decrypt")
            Result.Error(e)
        }
    }

    fun decryptBytes(
        data: ByteArray,
        key: Key,
        algorithm: String,
        iv: ByteArray,
    ): Result<ByteArray> {
        return try {
            // Only Exception is caught, so Errors still propagate. SecureDecryptor turns the
            // returned Result.Error into a CryptoException.
            val cipher = createIvCipher(algorithm, Cipher.DECRYPT_MODE, key, iv)
            Result.Success(cipher.doFinal(data))
        } catch (e: Exception) {
            logCipherError(e, "decrypt")
            Result.Error(e)
        }
    }

    fun decryptWithPrivateKey(
        data: ByteArray,
        privateKey: PrivateKey,
        algorithm: String,
    ): Result<ByteArray> {
        return try {
            val cipher = createCipher(algorithm, Cipher.DECRYPT_MODE, privateKey)
            Result.Success(cipher.doFinal(data))
        } catch (e: Exception) {
            logCipherError(e, "decrypt")
            Result.Error(e)
        }
    }

    fun encryptWithSeed(context: Context, data: String, seed: String): Result<String> {
        if (seed.length != 128) {
            return Result.Error(InvalidKeyException("Seed length must be 128 bytes"))
        }
        return try {
            val salt = deriveInstallSeed(context)
            val seedBytes = seed.toByteArray(Charsets.UTF_8)
            val passwordKeyGenerator = PasswordKeyGenerator()
            val passwordKeyAttributes =
                KeyGeneratorAttributes(
                    "PBKDF2withHmacSHA1",
                    "AES",
                    256,
                    8192,
                    16,
                    seedBytes,
                )
            // The bundle's salt serves as the IV and is prefixed to the output, which is how
            // decryptWithSeed gets the IV back.
            val secretKeyBundle =
                passwordKeyGenerator.generateKey(String(salt, Charsets.UTF_8), passwordKeyAttributes)
            val cipher =
                createIvCipher(
                    "AES/CBC/PKCS5Padding",
                    Cipher.ENCRYPT_MODE,
                    secretKeyBundle.key,
                    secretKeyBundle.salt,
                )
            val encryptedData = Base64.encodeToString(
                cipher.doFinal(data.toByteArray(Charsets.UTF_8)),
                Base64.DEFAULT,
            )
            // For IV text ivB64 and ciphertext ctB64 the result is "ivB64|ctB64". Base64.DEFAULT
            // adds line breaks to each part, and Base64.decode in decryptWithSeed tolerates them.
            Result.Success(
                Base64.encodeToString(secretKeyBundle.salt, Base64.DEFAULT) + "|" + encryptedData,
            )
        } catch (e: Throwable) {
            logCipherError(e, "encrypt")
            Result.Error(e)
        }
    }

}
