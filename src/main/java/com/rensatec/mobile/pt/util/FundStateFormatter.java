package com.rensatec.mobile.pt.util;

import java.util.Locale;

/**
 * Text formatting of values the server sends in capitals.
 */
public final class FundStateFormatter {

    private FundStateFormatter() {
    }

    /**
     * A fund subscription state as shown in the lists: first letter in capitals, the rest in lower
     * case, so "ACTIVA" becomes "Activa". A null state gives an empty string.
     */
    public static String format(String state) {
        if (state == null || state.trim().isEmpty()) {
            return "";
        }
        String text = state.trim().toLowerCase(Locale.ROOT);
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * A person's name with each word capitalised and the rest in lower case, so "JOAO DA SILVA"
     * becomes "Joao Da Silva". A null name gives an empty string.
     */
    public static String formatName(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder result = new StringBuilder(name.length());
        boolean wordStart = true;
        for (char c : name.trim().toLowerCase(Locale.ROOT).toCharArray()) {
            result.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return result.toString();
    }
}
