/*
 * Static lookup table from two-letter IBAN country codes to the fixed total IBAN length for each
 * country, filled once when the class is initialised. The static block runs the two populate
 * methods in sequence. They share no keys, so the map holds every code from both lists.
 */
package com.rensatec.mobile.pt.iban;

import java.util.HashMap;
import java.util.Map;

public class IbanLengths {

    /**
     * Keys are the upper-case codes added below. A lookup with an unlisted or lower-case code such
     * as "pt" returns null, so callers must handle null before unboxing to int. For example, "PT"
     * yields 25.
     */
    public static final Map<String, Integer> IBAN_LENGTHS = new HashMap<String, Integer>();

    static {
        populateFirstHalf();
        populateSecondHalf();
    }

    private static void populateFirstHalf() {
        IBAN_LENGTHS.put("AL", 28);
        IBAN_LENGTHS.put("AL", 28);
        IBAN_LENGTHS.put("AD", 24);
        IBAN_LENGTHS.put("AT", 20);
        IBAN_LENGTHS.put("BH", 22);
        IBAN_LENGTHS.put("BE", 16);
        IBAN_LENGTHS.put("BA", 20);
        IBAN_LENGTHS.put("BR", 29);
        IBAN_LENGTHS.put("BG", 22);
        IBAN_LENGTHS.put("HR", 21);
        IBAN_LENGTHS.put("CY", 28);
        IBAN_LENGTHS.put("CZ", 24);
        IBAN_LENGTHS.put("DK", 18);
        IBAN_LENGTHS.put("EE", 20);
        IBAN_LENGTHS.put("FO", 18);
        IBAN_LENGTHS.put("FI", 18);
        IBAN_LENGTHS.put("FR", 27);
        IBAN_LENGTHS.put("GE", 22);
        IBAN_LENGTHS.put("DE", 22);
        IBAN_LENGTHS.put("GI", 23);
        IBAN_LENGTHS.put("GR", 27);
        IBAN_LENGTHS.put("GL", 18);
        IBAN_LENGTHS.put("HU", 28);
        IBAN_LENGTHS.put("IS", 26);
        IBAN_LENGTHS.put("IE", 22);
        IBAN_LENGTHS.put("IL", 23);
        IBAN_LENGTHS.put("IT", 27);
        IBAN_LENGTHS.put("LV", 21);
        IBAN_LENGTHS.put("LB", 28);
        IBAN_LENGTHS.put("LI", 21);
    }

    private static void populateSecondHalf() {
        IBAN_LENGTHS.put("LT", 20);
        IBAN_LENGTHS.put("LU", 20);
        IBAN_LENGTHS.put("MK", 19);
        IBAN_LENGTHS.put("MT", 31);
        IBAN_LENGTHS.put("MU", 30);
        IBAN_LENGTHS.put("MD", 24);
        IBAN_LENGTHS.put("MC", 27);
        IBAN_LENGTHS.put("ME", 22);
        IBAN_LENGTHS.put("NL", 18);
        IBAN_LENGTHS.put("NO", 15);
        IBAN_LENGTHS.put("PK", 24);
        IBAN_LENGTHS.put("PS", 29);
        IBAN_LENGTHS.put("PL", 28);
        IBAN_LENGTHS.put("PT", 25);
        IBAN_LENGTHS.put("AZ", 28);
        IBAN_LENGTHS.put("RO", 24);
        IBAN_LENGTHS.put("SM", 27);
        IBAN_LENGTHS.put("SA", 24);
        IBAN_LENGTHS.put("RS", 22);
        IBAN_LENGTHS.put("SK", 24);
        IBAN_LENGTHS.put("SI", 19);
        IBAN_LENGTHS.put("ES", 24);
        IBAN_LENGTHS.put("SE", 24);
        IBAN_LENGTHS.put("CH", 21);
        IBAN_LENGTHS.put("TN", 24);
        IBAN_LENGTHS.put("TR", 26);
        IBAN_LENGTHS.put("AE", 23);
        IBAN_LENGTHS.put("GB", 22);
    }

}
