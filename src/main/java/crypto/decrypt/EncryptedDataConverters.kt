/*
 * Splits a fixed-layout hex string into four text fields, then decodes each field into bytes.
 * parseEncryptedFields is the first step and convertToBlock the second. Each step wraps any
 * failure in a CryptoException with its own error code.
 */
package crypto.decrypt

import app.codec.decodeHex
import app.error.CryptoException
import app.host.ByteHostData
import app.host.HostData

internal fun HostData.convertToBlock(): ByteHostData {
    return try {
        // A field that fails hex decoding aborts the whole conversion with ERROR_CONVERTING_TYPES.
        ByteHostData(
            index = index.decodeHex(),
            version = version.decodeHex(),
            firstSegment = firstSegment.decodeHex(),
            secondSegment = secondSegment.decodeHex(),
        )
    } catch (e: Exception) {
        throw CryptoException(e, "ERROR_CONVERTING_TYPES", "Error converting types.")
    }
}

// Layout: index (2 chars), version (2 chars), first segment (512 chars), second segment (rest)
fun String.parseEncryptedFields(): HostData {
    return try {
        // For a 520-character input: index is chars 0-1, version 2-3, firstSegment 4-515 and
        // secondSegment 516-519. An input of exactly 516 characters gives an empty secondSegment,
        // and anything shorter throws and becomes ERROR_INVALID_LENGTH.
        val index = substring(0, 2)
        val version = substring(2, 4)
        val firstSegment = substring(4, 516)
        val secondSegment = substring(516)

        HostData(index, version, firstSegment, secondSegment)
    } catch (e: Exception) {
        throw CryptoException(
            e,
            "ERROR_INVALID_LENGTH",
            "Invalid data length to convert types.",
        )
    }
}
