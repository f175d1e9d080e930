package pinning

import android.util.Base64
import codec.decodeBase64
import config.LOCALE
import config.SECOND_LEVEL_DOMAINS
import hosts.HostMatch
import logging.logError
import network.isIpv4Address
import network.isIpv6Address
import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.net.UnknownHostException
import java.security.KeyFactory
import java.security.PublicKey
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.X509EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

/**
 * Checks the host against the list of known second-level domains.
 * @return false only if the host has exactly three parts, a two-letter last part
 * and a middle part found in the list; true otherwise.
 */
private fun String.hasInvalidTld(): Boolean {
    // Example: "a.co.uk" gives ["a", "co", "uk"], then "uk" has length 2 and "co" is looked up.
    val parts = this.split("\\.".toRegex())
    if (parts.size != 3) return true
    if (parts[2].length != 2) return true
    // binarySearch is only correct if SECOND_LEVEL_DOMAINS is sorted.
    if (SECOND_LEVEL_DOMAINS.binarySearch(parts[1]) < 0) return true
    return false
}

internal fun String.removeNewlines(): String = this.replace("\\n".toRegex(), "")

internal fun String.removeWhitespaceBetweenTags(): String {
    return this.replace(">\\s*<".toRegex(), "><")
}

internal fun String.countDots(): Int {
    return this.count { it == '.' }
}

/**
 * Determines if a wildcard is included only at the start of the host (at least 3 parts).
 * @param allowWildcardsInTLD When true, the wildcard is never considered valid.
 * @return Whether the wildcard is valid or not.
 */
internal fun String.isValidWildcard(allowWildcardsInTLD: Boolean): Boolean {
    // Count amount of parts in host.
    val parts = "\\.".toRegex().split(this)
    val amount = parts.size

    if (amount < 3) {
        return false
    } else if (!parts[0].startsWith("*")) {
        return false
    } else if (!this.hasInvalidTld()) {
        return false
    } else if (allowWildcardsInTLD) {
        return false
    }

    return true
}

/**
 * Checks if given string is an IP address
 */
internal fun String.isIpAddress(): Boolean =
    isIpv4Address(this) || isIpv6Address(this)

/**
 * Matches a host name to another hostname provided by wildcards and common name
 * @return the match type
 */
internal fun String.matchHostname(validHost: String): HostMatch =
    if (this == validHost) {
        HostMatch.SITE
    } else {
        // "*" matches exactly one label. "*.example.com" becomes [^.]*\.example\.com, which
        // matches "a.example.com" but not "a.b.example.com".
        val pattern = validHost
            .replace(".", "\\.")
            .replace("*", "[^.]*")
        if (Pattern.compile(pattern).matcher(this).matches()) {
            HostMatch.WILDCARD
        } else {
            HostMatch.NO_MATCH
        }
    }

internal fun String.normalizeHost(): String {
    val normalized = this.trim().lowercase(LOCALE)
    return if (isIpv6Address(this)) {
        try {
            // Given an IPv6 literal, getByName does not do a DNS lookup. It returns one canonical
            // text form, so different spellings of one address compare equal.
            InetAddress.getByName(normalized).hostAddress
        } catch (e: UnknownHostException) {
            normalized
        }
    } else {
        normalized
    }
}

internal fun String.parseDate(): Date? {
    // Created on each call because SimpleDateFormat is not thread-safe. Locale.ENGLISH lets day
    // and month names parse under any default locale.
    val formatter = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", java.util.Locale.ENGLISH)
    // Throws ParseException when the text does not fit the pattern.
    return formatter.parse(this)
}

internal fun String.parsePublicKey(): PublicKey {
    // The input must be Base64 of an X.509 SubjectPublicKeyInfo. Only RSA keys are accepted.
    val publicBytes = decodeBase64(this)
    val keySpec = X509EncodedKeySpec(publicBytes)
    val keyFactory = KeyFactory.getInstance("RSA")
    return keyFactory.generatePublic(keySpec)
}

internal fun String.parseCertificate(): X509Certificate {
    try {
        // This is thrown inside the try, so it is logged and wrapped like every other failure.
        if (this.trim().isEmpty()) throw CertificateException("Certificate is empty.")
        // Remove all whitespace before decoding.
        val encoded: String = this.replace("[\\s\n\r\t]".toRegex(), "")
        val decoded = Base64.decode(encoded, Base64.DEFAULT)
        val certificateFactory = CertificateFactory.getInstance("X.509")
        val certificate = certificateFactory.generateCertificate(ByteArrayInputStream(decoded))
        return (certificate as? X509Certificate) ?: throw CertificateException()
    } catch (ex: Throwable) {
        logError(ex)
        // Every failure, including a blank input or a non-X.509 certificate, ends up as this
        // CertificateException with the original as its cause.
        throw CertificateException("Failed to parse certificate.", ex)
    }
}
