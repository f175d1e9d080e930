/*
 * Time ranges with short codes: DAY has an empty code, and the others pair a count with m or y.
 */
package com.rensatec.mobile.pt.util;

public enum Period {
    DAY(""),
    ONE_MONTH("1m"),
    THREE_MONTHS("3m"),
    SIX_MONTHS("6m"),
    ONE_YEAR("1y");

    private String code;

    Period(final String code){
        this.code = code;
    }

    public String getCode(){
        return code;
    }
}
