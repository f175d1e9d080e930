package keystore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.math.BigInteger
import java.util.Calendar
import javax.security.auth.x500.X500Principal

/**
 * Keys from these specs only encrypt and decrypt in CBC mode with PKCS7 padding; a Cipher asking
 * for another mode or padding is refused.
 */
class KeyGenSpecFactory {

    /**
     * creates the parameter specification builder for a symmetric encryption key stored on the KeyStore
     * @param alias the encryption key alias
     * @param keySize the size in bits of the encryption key
     * @param certificateNotAfter the expiration date of the certificate, ten years from now when null
     */
    private fun createBuilder(alias: String, keySize: Int, certificateNotAfter: Calendar?) : KeyGenParameterSpec.Builder {

        val certificateNotBefore: Calendar = Calendar.getInstance()

        // With no end given, validity runs until ten years after this call; a given end is used as
        // is, with no check that it falls after the start.
        val notAfter : Calendar = if (certificateNotAfter == null) {
            val tempCalendar = Calendar.getInstance()
            tempCalendar.add(Calendar.YEAR, 10)
            tempCalendar
        } else {
            certificateNotAfter
        }

        return KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setKeySize(keySize)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .setCertificateSubject(X500Principal("CN=com.example.sdk.cipher.keystore, O=Example"))
            .setCertificateSerialNumber(BigInteger.ONE)
            .setKeyValidityStart(certificateNotBefore.time)
            .setKeyValidityEnd(notAfter.time)
    }

    /**
     * creates the parameter specification for a symmetric encryption key stored on the KeyStore
     * @param alias the encryption key alias
     * @param keySize the size in bits of the encryption key
     * @param certificateNotAfter the expiration date of the certificate
     */
    fun buildSpec(alias: String, keySize: Int, certificateNotAfter: Calendar? = null) : KeyGenParameterSpec {
        val builder = createBuilder(alias, keySize, certificateNotAfter)
        return builder.build()
    }

    /**
     * creates the parameter specification for a symmetric encryption key (which can only be retrieved with biometric authentication)
     * stored on the KeyStore
     * @param alias the encryption key alias
     * @param keySize the size in bits of the encryption key
     * @param certificateNotAfter the expiration date of the certificate
     */
    fun buildBiometricSpec(alias: String, keySize: Int, certificateNotAfter: Calendar? = null) : KeyGenParameterSpec {
        val builder = createBuilder(alias, keySize, certificateNotAfter)
        // The builder is new on each call, so these flags never reach specs from buildSpec.
        builder.setUserAuthenticationRequired(true)
        // A new biometric enrollment makes the key unusable for good, so it must then be generated
        // again.
        builder.setInvalidatedByBiometricEnrollment(true)
        return builder.build()
    }
}
