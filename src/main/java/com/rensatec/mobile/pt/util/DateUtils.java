/*
 * Static helpers that move between date parts held as string lists (year, 1-based month, day, then
 * hour, minute, second), Date and Calendar values, and formatted text. Most formats take their
 * locale from PrefsStore.getLanguage(), and each SimpleDateFormat is created per call rather than
 * shared. Date parse failures are caught and fall back to the current moment, so callers get a
 * usable value instead of an exception.
 */
package com.rensatec.mobile.pt.util;

import app.base.PrefsStore;

import app.util.pool.Pair2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Parsing of month name, parsing of calendar from string.
 *
 */
public class DateUtils {

    private final static String TAG = "A";

    public static String getMonthName(List<String> rawDate, boolean upper) {

        Calendar calendar = Calendar.getInstance();
        try {
            // Calendar months are 0-based, hence the minus one: month "3" becomes index 2, March.
            // If any part fails to parse, set is never called and the current month's name is
            // returned. Fewer than three elements throws IndexOutOfBoundsException.
            calendar.set(Integer.parseInt(rawDate.get(0)), Integer.parseInt(rawDate.get(1)) - 1, Integer.parseInt(rawDate.get(2)));
        } catch (NumberFormatException e) {
            AppLog.debug(TAG,"Error parsing number:"+ e.getMessage());
        }

        // Calendar.SHORT gives the abbreviated month name in the app's language.
        String monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, PrefsStore.getLanguage().getLocale());

        if (upper) {
            monthName = monthName.toUpperCase(PrefsStore.getLanguage().getLocale());
        }

        return monthName;
    }

    public static String getMonthNameUpper(List<String> rawDate) {
        return getMonthName(rawDate, true);
    }

    public static Calendar parseCalendar(String jsonCreationDate) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", PrefsStore.getLanguage().getLocale());
        try {
            // On a ParseException the calendar keeps the current date and time.
            calendar.setTime(sdf.parse(jsonCreationDate));
        } catch (ParseException e) {
            AppLog.debug(TAG,e.getMessage());
        }
        return calendar;
    }

    public static String formatTwoDigits(String rawValue) {
        try {
            // Numeric input is normalized, so "7" and "07" both give "07"; non-numeric input comes
            // back unchanged.
            return padTwoDigits(Integer.parseInt(rawValue));
        } catch (NumberFormatException e) {
            AppLog.debug(TAG,"Error parsing number:"+ e.getMessage());
            return rawValue;
        }
    }

    public static String padTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public static String padWithZero(String value) {
        // Pads by length without parsing: "7" gives "07", "" gives "0", and longer strings are
        // returned as they are.
        return value.length() <= 1 ? "0" + value : value;
    }

    public static String formatToday() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", PrefsStore.getLanguage().getLocale());
        return sdf.format(date);
    }

    public static String formatSlashDateValue(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd", PrefsStore.getLanguage().getLocale()).format(date);
    }

    public static String formatDateTime(Date date) {
        // A null date yields null rather than a formatted string.
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy-HH:mm", PrefsStore.getLanguage().getLocale());
            return sdf.format(date);
        }
        return null;
    }

    public static Date now() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

    public static Date toDate(List<String> rawDate) {

        Calendar calendar = Calendar.getInstance();
        // Fewer than three parts gives null. set changes only the year, month and day, so the
        // returned Date keeps the current time of day; a parse failure returns the current moment.
        if (rawDate.size() >= 3) {
            try {
                calendar.set(Integer.parseInt(rawDate.get(0)), Integer.parseInt(rawDate.get(1)) - 1, Integer.parseInt(rawDate.get(2)));
            } catch (NumberFormatException e) {
                AppLog.debug(TAG,"Error parsing number:"+ e.getMessage());
            }
            return calendar.getTime();
        } else {
            return null;
        }
    }

    public static String formatYearMonth(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM", PrefsStore.getLanguage().getLocale());
        return sdf.format(date);
    }

    public static Pair2<Integer, Integer> toYearMonthPair(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // MONTH is 0-based here, unlike the 1-based month in the string lists.
        return new Pair2<>(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
    }

    public static long daysBetween(Date one, Date two) {
        long difference = (two.getTime()-one.getTime());
        // convert truncates toward zero, so 36 hours gives 1, and a negative result means two
        // comes before one.
        return TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
    }

    public static SimpleDateFormat createDefaultDateFormat() {
        return createDateFormat(true);
    }

    public static SimpleDateFormat createDateFormat(boolean showDay) {
        // With showDay false the day is dropped, giving "yyyy/MM".
        return new SimpleDateFormat("yyyy/MM" + (showDay ? "/dd" : ""), PrefsStore.getLanguage().getLocale());
    }

    public static String formatDateLong(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", PrefsStore.getLanguage().getLocale());
        return sdf.format(date);
    }

    public static String formatIsoDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", PrefsStore.getLanguage().getLocale());
        String formattedDate ;
        formattedDate = String.valueOf(sdf.format(date));
        return formattedDate;
    }

    public static String formatSlashDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", PrefsStore.getLanguage().getLocale());
        String formattedDate;
        formattedDate = sdf.format(date);
        return formattedDate;
    }

    public static String parseCtimeDate(Object date, Locale language) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf;
        // The pattern has the form of Date.toString(), whose day and month names are English, so
        // parsing succeeds only when language recognises those names.
        sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", language);
        Date p = null;
        try {
            p = sdf.parse(date.toString());
            calendar.setTime(p);
        } catch (ParseException e) {
            // A failed parse prints the stack trace, and the current date is formatted instead.
            e.printStackTrace();
        }
        // No locale is given, so this output uses the default locale.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dayFormat.format(calendar.getTime());
    }

    public static String formatIsoDateText(Date aDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", PrefsStore.getLanguage().getLocale());
        String formattedDate ;
        formattedDate = String.valueOf(sdf.format(aDate));
        return formattedDate;
    }

    /**
     * A separator is appended after every element, including the last. Indexes 0 and 1 both use
     * firstSeparator, indexes 2 to 5 use the second to fifth, and elements past index 5 get none.
     * For example, ["a","b","c"] with "/" and "-" gives "a/b/c-".
     */
    public static String joinWithSeparators(List<String> elements,
                                            String firstSeparator,
                                            String secondSeparator,
                                            String thirdSeparator,
                                            String fourthSeparator,
                                            String fiveSeparator) {
        String builtString = "";
        for (int i = 0; i < elements.size(); i++) {
            builtString += elements.get(i);
            switch (i) {
                case 0:
                    builtString += firstSeparator;
                    break;
                case 1:
                    builtString += firstSeparator;
                    break;
                case 2:
                    builtString += secondSeparator;
                    break;
                case 3:
                    builtString += thirdSeparator;
                    break;
                case 4:
                    builtString += fourthSeparator;
                    break;
                case 5:
                    builtString += fiveSeparator;
                    break;
            }
        }
        return builtString;
    }


    public static String formatCompactDate( String itemValue) {
        String year = "";
        String month = "";
        String day = "";

        // Expects at least eight characters laid out as year, month, day, so "12345678" becomes
        // "1234/56/78"; shorter input throws StringIndexOutOfBoundsException.
        year = itemValue.substring(0, 4);
        month = itemValue.substring(4, 6);
        day = itemValue.substring(6, 8);

        String literal = year + "/" + month + "/" + day;

        return literal;
    }


    public static String toIsoDate(List<String> rawDate) {

        String cadenaFecha = "";
        // Null or fewer than three parts gives an empty string. Month and day are padded by
        // length, so "3" becomes "03" but "003" is kept as it is.
        if (rawDate != null && rawDate.size() >= 3) {

            String mes = rawDate.get(1).length() > 1 ? rawDate.get(1) : "0" + rawDate.get(1);
            String dia = rawDate.get(2).length() > 1 ? rawDate.get(2) : "0" + rawDate.get(2);
            cadenaFecha = rawDate.get(0) + "-" + mes + "-" + dia;
        }
        return cadenaFecha;
    }

    public static String formatDateParts(List<String> rawDate, boolean includeTime, boolean includeSeconds) {
        String literal = "-";
        // Null or fewer than three parts gives "-". The time needs more than five parts even when
        // seconds are not wanted. Month and day are normalized numerically, while the time parts
        // are padded by length.
        if (rawDate != null && rawDate.size() > 2) {

            literal = rawDate.get(0) + "/" + formatTwoDigits(rawDate.get(1)) + "/" + formatTwoDigits(rawDate.get(2));
            if (includeTime && rawDate.size() > 5) {
                literal += " " + padWithZero(rawDate.get(3)) + ":" + padWithZero(rawDate.get(4));
                if (includeSeconds) {
                    literal += ":" + padWithZero(rawDate.get(5));
                }
            }
        }
        return literal;
    }

    public static String formatIsoDateOnly(Date date) {
        String formattedDate;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", PrefsStore.getLanguage().getLocale());
        formattedDate = sdf.format(date);
        return formattedDate;
    }

    // The flag is ignored: time and seconds are always included.
    public static String formatDateTimeSeconds(List<String> rawDate, boolean includeTime) {
        return formatDateParts(rawDate, true, true);
    }

    /**
     * Both flags are false, so only the date portion "yyyy/MM/dd" is produced.
     */
    public static String formatTime(List<String> rawDate) {
        return formatDateParts(rawDate, false, false);
    }

}
