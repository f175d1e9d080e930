/*
 * Checks a signature over a byte array with a public key and wraps the outcome in a Result.
 */
package app.ssl.support

import app.result2.Result
import app.result2.Result.Failure
import app.result2.Result.Success

import java.security.PublicKey
import java.security.Signature

internal object SignatureVerifier {

    /**
     * A mismatch gives Success(false). Any exception, such as an unknown algorithm or an unusable
     * key, becomes Failure.
     */
    fun PublicKey.verify(dataToVerify: ByteArray, signature: ByteArray, algorithm: String): Result<Boolean> =
        runCatching {
            val signatureInstance = Signature.getInstance(algorithm)
            Success(signatureInstance.apply {
                initVerify(this@verify)
                update(dataToVerify)
            }.verify(signature))
        }.getOrElse { Failure(it) }

}
