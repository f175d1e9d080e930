/*
 * StringCipher that passes non-null strings through a KeyStoreCipher and converts its output with
 * convert; null input returns null without calling the cipher.
 */
package secure.prefs

import android.content.Context
import app.crypto.keystore.KeyStoreCipher
import codec.convert
import storage.StringCipher

internal class SecurePreferences(context: Context) : StringCipher {
    private val store = KeyStoreCipher(context)

    override fun encrypt(input: String?): String? {
        return input?.let { store.encrypt(it).convert() }
    }

    override fun decrypt(input: String?): String? {
        return input?.let { store.decrypt(it).convert() }
    }
}
