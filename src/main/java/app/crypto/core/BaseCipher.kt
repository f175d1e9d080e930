/*
 * Shares one Android Keystore handle, loaded once per instance, with the concrete ciphers, which
 * implement string encryption and decryption with an optional key alias.
 */
package app.crypto.core

import java.security.KeyStore

abstract class BaseCipher {
    var keyStore: KeyStore? = null
        private set
    val isAvailable get() = keyStore != null

    abstract fun encrypt(data: String, alias: String? = null): String
    abstract fun decrypt(data: String, alias: String? = null): String

    companion object Defaults

    init {
        // Any failure to get or load the keystore leaves the handle null, so isAvailable reports
        // false instead of the constructor throwing.
        keyStore = try {
            KeyStore.getInstance("AndroidKeyStore").also { keyStore ->
                keyStore.load(null)
            }
        } catch (_: Throwable) {
            null
        }
    }
}
