/*
 * Encrypts and decrypts strings with one of three ciphers picked by a provider tag. encrypt uses
 * the cipher chosen by SDK level. When that throws CryptoException, encrypt reports it and retries
 * once through KEY_PROVIDER_FB. decrypt reads the tag from the input, rebuilds the payload and
 * hands it to the matching cipher. Failures are logged through Logger2 with the operation and tag,
 * then returned as Error rather than thrown. Only CryptoException is caught, so other exceptions
 * reach the caller.
 */
package app.crypto.keystore

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

import app.codec.decodeBase64
import app.crypto.core.BaseCipher
import app.crypto.error.CryptoException
import app.crypto.keystore2.AndroidKeyStoreAesCipher
import app.crypto.keystore2.RsaWrappedAesCipher
import app.crypto.keystore2.SignatureKeyCipher
import app.logging.Logger2
import app.report.mapOf
import app.report.reportError
import app.result.Result
import app.result.Result.Error
import app.result.Result.Success

internal class KeyStoreCipher(
    private val context: Context
) {

    companion object {
        private const val KEY_PROVIDER_18 = "com.rensatec.ethermobilesdk.cipher.keystore.kp_18"
        private const val KEY_PROVIDER_23 = "com.rensatec.ethermobilesdk.cipher.keystore.kp_23"
        private const val KEY_PROVIDER_FB = "com.rensatec.ethermobilesdk.cipher.keystore.kp_fb"
    }

    fun encrypt(data: String): Result<String> = try {
            Success(createDefaultCipher().encrypt(data))
        } catch (exception: CryptoException) {
            // The reported tag comes from the same SDK test as createDefaultCipher, so it names
            // the cipher that just failed.
            reportCipherError(exception, "encrypt", keyProviderVersion())
            encryptWithFallback(data)
        }

    // Input format: base64(providerTag)|payload...
    @SuppressLint("NewApi")
    fun decrypt(data: String): Result<String> {
        val list = data.split("|")
        // The tag is base64-decoded and turned into a String with the platform default charset. An
        // unknown tag yields encryptionTagNotFound without touching any cipher.
        return when (val provider = String(list[0].decodeBase64())) {
            KEY_PROVIDER_FB -> decryptWithProvider(provider, list[1])
            // These tags carry a two-part payload. For input "T|a|b" the cipher receives "a|b", so
            // the split fields are joined again. Fields past the third are not passed.
            KEY_PROVIDER_18, KEY_PROVIDER_23 -> decryptWithProvider(provider, "${list[1]}|${list[2]}")
            else -> Error(CryptoException.Errors.encryptionTagNotFound)
        }
    }

    private fun encryptWithFallback(data: String): Result<String> =
        try {Success(cipherForAlias(KEY_PROVIDER_FB).encrypt(data))
        } catch (exception: CryptoException) {
            reportCipherError(exception, "encrypt", KEY_PROVIDER_FB)
            Error(exception)
        }

    private fun decryptWithProvider(provider: String, payload: String): Result<String> =
        try {Success(cipherForAlias(provider).decrypt(payload))
        } catch (exception: CryptoException) {
            reportCipherError(exception, "decrypt", provider)
            Error(exception)
        }

    /**
     * Any tag other than KEY_PROVIDER_23 and KEY_PROVIDER_18, including KEY_PROVIDER_FB, maps to
     * SignatureKeyCipher.
     */
    @SuppressLint("NewApi")
    private fun cipherForAlias(provider: String): BaseCipher = when (provider) {
        KEY_PROVIDER_23 -> AndroidKeyStoreAesCipher()
        KEY_PROVIDER_18 -> RsaWrappedAesCipher(context)
        else -> SignatureKeyCipher(context)
    }

    /**
     * SDK 24 or above gets AndroidKeyStoreAesCipher. SDK 23, for example, falls to
     * RsaWrappedAesCipher, and keyProviderVersion then reports KEY_PROVIDER_18.
     */
    private fun createDefaultCipher(): BaseCipher = when {
        Build.VERSION.SDK_INT >= KEY_STORE_AES_MIN_API -> AndroidKeyStoreAesCipher()
        else -> RsaWrappedAesCipher(context)
    }

    private fun keyProviderVersion(): String = when {
        Build.VERSION.SDK_INT >= KEY_STORE_AES_MIN_API -> KEY_PROVIDER_23
        else -> KEY_PROVIDER_18
    }

    private fun reportCipherError(
        exception: Throwable,
        operation: String,
        providerVersion: String
    ) {
        Logger2.reportError(
            exception,
            KeyStoreCipher::class.java,
            mapOf(
                "cipher_operation" to operation,
                "cipher_provider_version" to providerVersion
            )
        )
    }
}

private const val KEY_STORE_AES_MIN_API = 24
