package com.rensatec.mobile.pt.util;

import android.text.TextUtils;

public enum TransactionType {
    CREDITO("C"),
    DEBITO("D"),
    RECARREGAMENTO("R"),
    PAGAMENTO ("P"),
    TODOS ("T");

    private String code;

    TransactionType(String code){
        this.code = code;
    }

    public static TransactionType fromCode(String code){
        if (TextUtils.isEmpty(code)){
            return TODOS;
        }
        if (code.equalsIgnoreCase(CREDITO.getCode())){
            return CREDITO;
        }
        if (code.equalsIgnoreCase(DEBITO.getCode())){
            return DEBITO;
        }
        if (code.equalsIgnoreCase(RECARREGAMENTO.getCode())){
            return RECARREGAMENTO;
        }
        if (code.equalsIgnoreCase(PAGAMENTO.getCode())){
            return PAGAMENTO;
        }
        return TODOS;
    }

    public String getCode() {
        return code;
    }
}
