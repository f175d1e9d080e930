/*
 * Maps each transaction kind to a one-letter code; CARREGAMENTO and PAGAMENTO share "P", so the
 * code alone cannot tell them apart.
 */
package com.rensatec.mobile.pt.util;

public enum TransactionType2 {

    TRANSFERENCIA("T"),
    CARREGAMENTO("P"),
    PAGAMENTO("P"),
    UNKNOWN("");

    private String code;

    private TransactionType2(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
