package app.xml.cdata;

import java.text.Normalizer;

/**
 * Text clean-up steps for values that come from outside the app (typed IBANs, SMS bodies, crash
 * messages). Every step passes null through unchanged.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Drops control characters (line breaks, tabs, NUL...) and trims the ends.
     */
    public static String clean(String value) {
        if (value == null) {
            return null;
        }
        return value.replaceAll("\\p{Cntrl}", "").trim();
    }

    /**
     * Keeps letters, digits, spaces and common punctuation; any other character is dropped.
     */
    public static String sanitize(String value) {
        if (value == null) {
            return null;
        }
        return value.replaceAll("[^\\p{L}\\p{N}\\p{Zs}.,;:!?@#%&*()\\[\\]{}'\"+\\-_/=€$]", "");
    }

    /**
     * Unicode NFC form, so that a letter and its accent typed apart compare equal to the composed
     * letter.
     */
    public static String normalize(String value) {
        if (value == null) {
            return null;
        }
        return Normalizer.normalize(value, Normalizer.Form.NFC);
    }

    /**
     * Removes every whitespace character, inside the text too ("PT50 0001 23" gives "PT50000123").
     */
    public static String strip(String value) {
        if (value == null) {
            return null;
        }
        return value.replaceAll("\\s+", "");
    }

    /**
     * Collapses runs of whitespace into one space and trims the ends.
     */
    public static String format(String value) {
        if (value == null) {
            return null;
        }
        return value.replaceAll("\\s+", " ").trim();
    }
}
