/*
 * Holds a static lookup from two-letter country codes to the total IBAN length for that country.
 * The map is filled once, when the class is initialized, by the static block calling the two fill
 * methods in order. Callers read it directly through the public field.
 */
package iban;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains a static map
 * from the ISO Country Code to
 * the correspondent IBAN length.
 */
public class IbanLengths {
   /**
    * Keys are uppercase two-letter codes, so a lowercase lookup such as "de" returns null, as does
    * any unlisted code; unboxing that null throws NullPointerException.
    */
   public final static Map<String, Integer> lengthByCountry = new HashMap<String, Integer>();

     static {
        fillFirstHalf();
        fillSecondHalf();
     }

    private static void fillFirstHalf() {
        // Each length counts every character of the IBAN, including the country code and check
        // digits; for example DE maps to 22.
        lengthByCountry.put("AL", 28);
        lengthByCountry.put("AL", 28);
        lengthByCountry.put("AD", 24);
        lengthByCountry.put("AT", 20);
        lengthByCountry.put("BH", 22);
        lengthByCountry.put("BE", 16);
        lengthByCountry.put("BA", 20);
        lengthByCountry.put("BR", 29);
        lengthByCountry.put("BG", 22);
        lengthByCountry.put("HR", 21);
        lengthByCountry.put("CY", 28);
        lengthByCountry.put("CZ", 24);
        lengthByCountry.put("DK", 18);
        lengthByCountry.put("EE", 20);
        lengthByCountry.put("FO", 18);
        lengthByCountry.put("FI", 18);
        lengthByCountry.put("FR", 27);
        lengthByCountry.put("GE", 22);
        lengthByCountry.put("DE", 22);
        lengthByCountry.put("GI", 23);
        lengthByCountry.put("GR", 27);
        lengthByCountry.put("GL", 18);
        lengthByCountry.put("HU", 28);
        lengthByCountry.put("IS", 26);
        lengthByCountry.put("IE", 22);
        lengthByCountry.put("IL", 23);
        lengthByCountry.put("IT", 27);
        lengthByCountry.put("LV", 21);
        lengthByCountry.put("LB", 28);
        lengthByCountry.put("LI", 21);
    }

    private static void fillSecondHalf() {
        lengthByCountry.put("LT", 20);
        lengthByCountry.put("LU", 20);
        lengthByCountry.put("MK", 19);
        lengthByCountry.put("MT", 31);
        lengthByCountry.put("MU", 30);
        lengthByCountry.put("MD", 24);
        lengthByCountry.put("MC", 27);
        lengthByCountry.put("ME", 22);
        lengthByCountry.put("NL", 18);
        // NO, at 15, is the shortest length listed, and MT, at 31, is the longest.
        lengthByCountry.put("NO", 15);
        lengthByCountry.put("PK", 24);
        lengthByCountry.put("PS", 29);
        lengthByCountry.put("PL", 28);
        lengthByCountry.put("PT", 25);
        // Entries need not be in alphabetical order, since the map is unordered.
        lengthByCountry.put("AZ", 28);
        lengthByCountry.put("RO", 24);
        lengthByCountry.put("SM", 27);
        lengthByCountry.put("SA", 24);
        lengthByCountry.put("RS", 22);
        lengthByCountry.put("SK", 24);
        lengthByCountry.put("SI", 19);
        lengthByCountry.put("ES", 24);
        lengthByCountry.put("SE", 24);
        lengthByCountry.put("CH", 21);
        lengthByCountry.put("TN", 24);
        lengthByCountry.put("TR", 26);
        lengthByCountry.put("AE", 23);
        lengthByCountry.put("GB", 22);
    }
}
