/*
 * Encrypts and decrypts strings through SeededCipher, seeding it with the first 128 characters of
 * the Base64 form of the app's own signing certificate, read from PackageManager. Encrypted output
 * is a constant Base64 marker, a '|', and the helper's result with its '|' characters replaced by
 * ';'. Decryption swaps ';' back to '|' before calling the helper. It performs no keystore
 * availability check. Errors from the helper or from reading package info all surface as
 * CryptoException.
 */
package app.crypto.keystore2

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import app.codec.encodeBase64
import app.crypto.core.BaseCipher
import app.crypto.error.CryptoException
import app.result.Result
import crypto.cipher.SeededCipher

class SignatureKeyCipher(private val context: Context) : BaseCipher() {
    companion object {
        /**
         * An inclusive range, so substring takes characters 0 through 127.
         */
        private val asciiRange = 0..127
    }

    private val cryptoHelper = SeededCipher()

    /**
     * If the Base64 text is shorter than 128 characters, substring throws, and the catch in
     * encrypt or decrypt reports it as a failure.
     */
    private fun getSigningSignature(context: Context): String {
        val signature: Signature
        // API 28 and newer read signing info; older releases fall back to the GET_SIGNATURES path
        // below.
        if (Build.VERSION.SDK_INT >= 28) {
            val packageInfo = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            val signingInfo = packageInfo.signingInfo
            // With several signers the first APK content signer is taken, otherwise the first
            // entry of the signing certificate history.
            signature = if (signingInfo!!.hasMultipleSigners()) {
                signingInfo.apkContentsSigners[0]
            } else {
                signingInfo.signingCertificateHistory[0]
            }
        } else {
            val packageInfo = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            signature = packageInfo.signatures!![0]
        }

        // The first 128 characters of the Base64 signature serve as the seed
        return signature.toByteArray().encodeBase64().substring(asciiRange)
    }

    @Synchronized
    override fun decrypt(data: String, alias: String?): String {
        return try {
            val seedIv = getSigningSignature(context)
            // Restores the '|' separators that encrypt replaced with ';'.
            val safeData = data.replace(";", "|")
            val decrypted = cryptoHelper.decryptWithSeed(context, safeData, seedIv)
            // The CryptoException thrown for Result.Error is itself an Exception, so the catch
            // below wraps it a second time.
            when (decrypted) {
                is Result.Success -> decrypted.value
                is Result.Error -> throw CryptoException(cause = decrypted.exception, errorCode = "FAILED_TO_DECRYPT", errorDescription = "Failed to decrypt")
            }
        } catch (cause: Exception) {
            throw CryptoException(cause = cause, errorCode = "FAILED_TO_DECRYPT", errorDescription = "Failed to decrypt")
        }
    }

    @Synchronized
    override fun encrypt(data: String, alias: String?): String {
        return try {
            val seedIv = getSigningSignature(context)

            val encrypted = cryptoHelper.encryptWithSeed(context, data, seedIv)
            when (encrypted) {
                is Result.Success -> {
                    // Because every '|' in the helper output becomes ';', the '|' after this
                    // marker is the only one in the result.
                    val alias = "com.rensatec.ethermobilesdk.cipher.keystore.kp_fb".toByteArray(Charsets.UTF_8).encodeBase64()
                    "$alias|${encrypted.value.replace("|", ";")}"
                }
                is Result.Error -> throw CryptoException(cause = encrypted.exception, errorCode = "FAILED_TO_ENCRYPT", errorDescription = "Failed to encrypt")
            }
        } catch (cause: Exception) {
            throw CryptoException(cause = cause, errorCode = "FAILED_TO_ENCRYPT", errorDescription = "Failed to encrypt")
        }
    }


}
