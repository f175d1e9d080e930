package keystore

import android.content.Context
import android.security.KeyPairGeneratorSpec
import java.math.BigInteger
import java.security.spec.RSAKeyGenParameterSpec
import java.util.Calendar
import javax.security.auth.x500.X500Principal

class KeyPairSpecFactory(private val context: Context) {

    /**
     * creates the parameter specification for RSA encryption key stored on the KeyStore
     * @param alias the encryption key alias
     * @param keySize the size in bits of the encryption key
     * @param certificateNotAfter the expiration date of the certificate, ten years from now when null
     */
    fun buildSpec(alias: String, keySize: Int, certificateNotAfter: Calendar? = null) : KeyPairGeneratorSpec {

        val certificateNotBefore: Calendar = Calendar.getInstance()

        // Same default as KeyGenSpecFactory: ten years after this call when no end is given; a
        // given end is not checked against the start.
        val notAfter : Calendar = if (certificateNotAfter == null) {
            val tempCalendar = Calendar.getInstance()
            tempCalendar.add(Calendar.YEAR, 10)
            tempCalendar
        } else {
            certificateNotAfter
        }

        val builder = KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setAlgorithmParameterSpec(RSAKeyGenParameterSpec(keySize, RSAKeyGenParameterSpec.F4))
                .setSubject(X500Principal("CN=com.example.sdk.cipher.keystore, O=Example"))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(certificateNotBefore.time)
                .setEndDate(notAfter.time)

        return builder.build()
    }
}
