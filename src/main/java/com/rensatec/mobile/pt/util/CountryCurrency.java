/*
 * Associates each supported country with its language, currency, phone prefix and separator
 * strings, plus a Locale built from the language and country codes. It formats BigDecimal amounts
 * with that Locale.
 */
package com.rensatec.mobile.pt.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public enum CountryCurrency {

    PORTUGUESE("PT", "pt", "EUR", " €", ",", ".", "00351"),
    SPANISH("ES", "es", "EUR", " €", ",", ".", "0034"),
    ENGLISH_US("US", "us", "USD", " $", ".", ",", "001");

    private String countryCode;
    private String languageCode;
    private String currencyCode;
    private String currencySymbol;
    private String decimalSeparator;
    private String groupingSeparator;
    private String phonePrefix;
    private Locale locale;

    /**
     * The Locale is built once here; formatAmount and formatAmountFloor take their number symbols
     * from it, not from the stored separator strings.
     */
    private CountryCurrency(final String countryCode, final String languageCode, final String currencyCode, final String currencySymbol, final String decimalSeparator, final String groupingSeparator, final String phonePrefix) {
        this.countryCode = countryCode;
        this.languageCode = languageCode;
        this.currencyCode = currencyCode;
        this.currencySymbol = currencySymbol;
        this.decimalSeparator = decimalSeparator;
        this.groupingSeparator = groupingSeparator;
        this.phonePrefix = phonePrefix;
        this.locale = new Locale(languageCode, countryCode);
    }

    public String getLanguage() {
        return this.languageCode;
    }

    public String getCountry() {
        return this.countryCode;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public String getCurrencySymbol() {
        return this.currencySymbol;
    }

    public String getDecimalSeparator() {
        return this.decimalSeparator;
    }

    public String getGroupingSeparator() {
        return this.groupingSeparator;
    }

    public Locale getLocale() {
        return this.locale;
    }

    /**
     * Always shows exactly size fractional digits and rounds half up: formatAmount(2.5, 0) gives
     * 3, and formatAmount(7, 2) gives 7, the locale's decimal separator and 00. The amount is
     * converted to double first and must not be null.
     */
    public String formatAmount(final BigDecimal amount, final int size) {
        final DecimalFormat format = (DecimalFormat)NumberFormat.getInstance(locale);
        format.setMinimumFractionDigits(size);
        format.setMaximumFractionDigits(size);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(amount.doubleValue());
    }

    /**
     * Rounds toward negative infinity instead of to nearest. With minSize 0 and maxSize 2, 12.349
     * becomes 12.34, 3 prints as 3 and -1.231 becomes -1.24. A null amount gives an empty string.
     */
    public String formatAmountFloor(final BigDecimal amount, final int minSize, final int maxSize) {
        final DecimalFormat format = (DecimalFormat)NumberFormat.getInstance(locale);
        format.setMinimumFractionDigits(minSize);
        format.setMaximumFractionDigits(maxSize);
        format.setRoundingMode(RoundingMode.FLOOR);
        if (amount != null) {
            return format.format(amount.doubleValue());
        } else {
            return "";
        }
    }

}
