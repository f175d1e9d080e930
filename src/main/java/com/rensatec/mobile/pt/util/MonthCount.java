/*
 * Enum of four month-count options, 13, 7, 4 and 1, each read through getMonthCount.
 */
package com.rensatec.mobile.pt.util;

public enum MonthCount {
    MONTHS_13(13),
    MONTHS_7(7),
    MONTHS_4(4),
    MONTHS_1(1);

    private int monthCount;

    MonthCount(int count) {
        monthCount = count;
    }

    public int getMonthCount() {
        return monthCount;
    }
}
