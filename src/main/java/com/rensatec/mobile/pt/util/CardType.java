/*
 * Card kinds, each with a one-letter code returned by getCode; DESCONHECIDO's code is empty.
 */
package com.rensatec.mobile.pt.util;

public enum CardType {
    CREDITO("C"),
    DEBITO("D"),
    RECARREGAVEL("R"),
    DESCONHECIDO("");

    private String code;

    CardType(String code){
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
