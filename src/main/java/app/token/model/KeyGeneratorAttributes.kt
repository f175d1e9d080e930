/*
 * Holds settings for password-based key derivation: factory and key-spec algorithm names, key
 * length, iteration count, and either a fixed salt or a salt length and seed for making one. The
 * primary constructor takes a salt and leaves length zero and seed null; the secondary one passes
 * a null salt and then sets length and seed. Equality and hashing compare arrays by content rather
 * than by reference.
 */
package app.token.model

class KeyGeneratorAttributes(val keyFactoryAlgorithm: String
                             , val keySpecAlgorithm: String
                             , val keyLength: Int
                             , val iterations: Int
                             , val salt: ByteArray?) {

    var saltLength = 0
        private set

    var saltSeed: ByteArray? = null
        private set

    constructor(keyFactoryAlgorithm: String
                , keySpecAlgorithm: String
                , keyLength: Int
                , iterations: Int
                , saltLength: Int
                , saltSeed: ByteArray)
            : this(keyFactoryAlgorithm, keySpecAlgorithm, keyLength, iterations, null) {
        this.saltLength = saltLength
        this.saltSeed = saltSeed
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as KeyGeneratorAttributes

        if (keyFactoryAlgorithm != other.keyFactoryAlgorithm) return false
        if (keySpecAlgorithm != other.keySpecAlgorithm) return false
        if (keyLength != other.keyLength) return false
        if (iterations != other.iterations) return false
        // Separate but byte-equal salt arrays count as equal here, which matches the
        // contentHashCode used in hashCode.
        if (salt != null) {
            if (other.salt == null) return false
            if (!salt.contentEquals(other.salt)) return false
        } else if (other.salt != null) return false
        if (saltLength != other.saltLength) return false
        if (saltSeed != null) {
            if (other.saltSeed == null) return false
            if (!saltSeed!!.contentEquals(other.saltSeed!!)) return false
        } else if (other.saltSeed != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = keyFactoryAlgorithm.hashCode()
        result = 31 * result + keySpecAlgorithm.hashCode()
        result = 31 * result + keyLength
        result = 31 * result + iterations
        result = 31 * result + (salt?.contentHashCode() ?: 0)
        result = 31 * result + saltLength
        result = 31 * result + (saltSeed?.contentHashCode() ?: 0)
        return result
    }

    /**
     * Leaves out saltLength and saltSeed, so the seed bytes never appear in the text, and prints a
     * class name different from this one.
     */
    override fun toString(): String {
        return "SecretKeyGeneratorAttributes(keyFactoryAlgorithm=$keyFactoryAlgorithm, keySpecAlgorithm=$keySpecAlgorithm, " +
                "keyLength=$keyLength, iterations=$iterations, salt=${salt?.contentToString()})"
    }
}
