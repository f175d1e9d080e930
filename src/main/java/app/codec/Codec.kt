/*
 * Converts byte arrays to and from hex text using a chosen digit table, and to and from Base64
 * without line breaks, using java.util.Base64 on API 26 and later and android.util.Base64 below
 * that.
 */
package app.codec

import android.os.Build
import android.util.Base64

val upperDigits = "0123456789ABCDEF".toCharArray()
val lowerDigits = "0123456789abcdef".toCharArray()

fun ByteArray.encodeHex(hexadecimalCharacters: HexCase = HexCase.UPPERCASE): String {
    val builder = StringBuilder()
    for (b in this) {
        val i = b.toInt()
        // Masking with 0xF0 drops the sign extension from toInt, so byte 0xAB (int -85) gives 0xA0
        // ushr 4 = 10, 'A', then 0x0B gives 'B'.
        builder.append(hexadecimalCharacters.digits[(i and 0xF0) ushr 4])
        builder.append(hexadecimalCharacters.digits[i and 0x0F])
    }
    return builder.toString()
}

fun String.decodeHex(hexadecimalCharacters: HexCase = HexCase.UPPERCASE): ByteArray {
    val chars = ByteArray(length / 2)
    for (i in 0 until length step 2) {
        chars[i shr 1] = ((hexadecimalCharacters.digits.indexOf(this[i]) shl 4) or (hexadecimalCharacters.digits.indexOf(this[i + 1]))).toByte()
    }
    return chars
}

fun ByteArray.encodeBase64(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        java.util.Base64.getEncoder().encodeToString(this)
    } else {
        Base64.encodeToString(this, Base64.NO_WRAP)
    }
}

fun String.decodeBase64(): ByteArray {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        java.util.Base64.getDecoder().decode(this)
    } else {
        Base64.decode(this, Base64.NO_WRAP)
    }
}
