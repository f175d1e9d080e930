package app.crypto2

import app.error2.CipherException
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.spec.RSAKeyGenParameterSpec

class RsaKeyPairGenerator {

    companion object { }

    /**
     * Generates RSA key using the provided parameters.
     * @param [algorithm] The algorithm used for the key pairs.
     * @param [keySize] The size of the generated key pair.
     * @param [publicKeyExponent] The public exponent.
     * @return [KeyPair] The generated key pairs.
     */
    fun generateKeyPair(
        algorithm: String,
        keySize: Int,
        publicKeyExponent: BigInteger
    ): KeyPair {
        return try {
            // Size and exponent travel together in one spec, e.g. 2048 bits with
            // RSAKeyGenParameterSpec.F4 (65537).
            val algorithmParameterSpec = RSAKeyGenParameterSpec(keySize, publicKeyExponent)
            val keyPairGenerator = KeyPairGenerator.getInstance(algorithm)
            keyPairGenerator.initialize(algorithmParameterSpec)
            keyPairGenerator.genKeyPair()
        } catch (e: Exception) {
            throw wrapError(
                e,
                "ERROR_GENERATING_RSA_KEY_PAIR",
                "Error generating RSA key pair."
            )
        }
    }

    private fun wrapError(
        e: Exception,
        errorCode: String,
        errorDescription: String
    ) = CipherException(
        e,
        errorCode,
        errorDescription
    )
}
