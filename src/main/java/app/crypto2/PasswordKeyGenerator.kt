package app.crypto2

import app.error2.CipherException
import app.token.model.KeyGeneratorAttributes
import app.token.model.SecretKeyBundle
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Derives a symmetric key from a password through a SecretKeyFactory, returning it with the salt
 * needed to derive it again.
 */
class PasswordKeyGenerator {

    companion object { }

    /**
     * Generates a salt and uses the salt and the password to generate a key using [PBEKeySpec].
     * If the salt has already been created, it is sent as parameter.
     * @param [password] The password used to generate the key.
     * @param [attributes] Key generator attributes.
     * @return [SecretKeyBundle] the key and the salt.
     */
    fun generateKey(password: String, attributes: KeyGeneratorAttributes): SecretKeyBundle {

        // An empty password is rejected before any salt is drawn or any key derived.
        if (password.isEmpty()) {
            val errorMessage = String.format("Parameter '%s' is mandatory", "password")
            throw CipherException(
                InvalidKeyException(), "ERROR_GENERATING_PASSWORD",
                errorMessage
            )
        }

        return try {

            // A salt is needed: either a given one, or a positive length to generate one. A given
            // salt wins even when saltLength is also set.
            if (attributes.salt == null && attributes.saltLength <= 0)
                throw CipherException(
                    Exception(), "ERROR_GENERATING_PASSWORD",
                    "Salt algorithm is mandatory and salt length must be longer than zero"
                )

            // Uses a random salt if it has not already been created
            val salt = attributes.salt ?: generateSalt(attributes.saltLength, attributes.saltSeed)

            // The key is derived from the password and the salt
            val secretKeySpec = deriveKey(password, salt, attributes)

            SecretKeyBundle(secretKeySpec, salt)
        } catch (e: Exception) {
            // Already wrapped errors, such as the salt check above or salt generation, keep their
            // own code and text; anything else is wrapped here.
            if (e is CipherException) throw e
            else throw toGenerationError(e, null)
        }
    }

    private fun deriveKey(
        password: String,
        seed: ByteArray,
        attributes: KeyGeneratorAttributes
    ): SecretKeySpec {

        val passwordCharArray = password.toCharArray()
        val pbeKeySpec = createPbeKeySpec(passwordCharArray, seed, attributes.iterations, attributes.keyLength)
        // keyLength is in bits, as PBEKeySpec expects; e.g. 256 yields a 32-byte encoded secret.
        val secretKey = generateSecret2(pbeKeySpec, attributes.keyFactoryAlgorithm)
        val encodedSecret = secretKey.encoded
        // The derived bytes are relabelled with keySpecAlgorithm, e.g. PBKDF2WithHmacSHA256 output
        // used as an AES key.
        return createSecretKeySpec(
            encodedSecret,
            attributes.keySpecAlgorithm
        )
    }

    /**
     * Generates [length] random bytes, seeding the generator with [seed] when given.
     */
    fun generateSalt(length: Int, seed: ByteArray?) : ByteArray {
        return try {
            val secureRandom = SecureRandom()
            if (seed != null) secureRandom.setSeed(seed)
            // A length of 0 gives an empty salt; a negative length throws and is wrapped with the
            // text ERROR_GENERATING_SALT.
            val saltData = ByteArray(length)
            secureRandom.nextBytes(saltData)
            saltData
        } catch (e: Exception) {
            throw toGenerationError(e, "ERROR_GENERATING_SALT")
        }
    }

    private fun generateSecret2(secretKeySpec: PBEKeySpec, keyFactoryAlgorithm: String): SecretKey {
        val factory = SecretKeyFactory.getInstance(keyFactoryAlgorithm)
        return factory.generateSecret(secretKeySpec)
    }

    private fun createPbeKeySpec(
        password: CharArray,
        salt: ByteArray,
        iterations: Int,
        keyLength: Int): PBEKeySpec {

        return PBEKeySpec(password, salt, iterations, keyLength)
    }

    /**
     * @param encodedKey the key in encoded form. This is the input for a SecretKeySpec.
     * @return the key as a [SecretKeySpec] for the given algorithm
     */
    private fun createSecretKeySpec(encodedKey: ByteArray, algorithm: String): SecretKeySpec {
        return SecretKeySpec(encodedKey, algorithm)
    }

    /**
     * Wraps [e] in a [CipherException]; without a [message], the text is taken from the exception.
     */
    private fun toGenerationError(e: Exception, message: String?): CipherException {

        // An explicit message wins; otherwise the exception's own message is used, with a fallback
        // that differs for key-derivation errors and anything else.
        val errorText = message
            ?: if (e is NoSuchAlgorithmException || e is InvalidKeySpecException || e is IllegalArgumentException)
            e.message ?: "Error generating password."
        else e.message ?: "Unknown error."

        return CipherException(
            e, "ERROR_GENERATING_PASSWORD",
            errorText
        )
    }
}
