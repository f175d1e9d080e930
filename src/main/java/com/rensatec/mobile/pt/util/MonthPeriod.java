/*
 * Period lengths in months, listed longest first and read back through getMonths.
 */
package com.rensatec.mobile.pt.util;

public enum MonthPeriod {

    MONTHS_13(13),
    MONTHS_7(7),
    MONTHS_4(4),
    MONTHS_1(1);

    private int months;

    MonthPeriod(int period){
        this.months = period;
    }

    public int getMonths(){
        return months;
    }



}
