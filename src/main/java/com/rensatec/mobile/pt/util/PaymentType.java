/*
 * Payment kinds with codes. Three constants share an empty code, so getCode alone can't tell them
 * apart.
 */
package com.rensatec.mobile.pt.util;

public enum PaymentType {
    TIPO_PAGAMENTO_SERVICOS_COMPRAS("P"),
    TIPO_PAGAMENTO_SERVICOS_GENERICO("S"),
    TIPO_PAGAMENTO_ESTADO(""),
    TIPO_PAGAMENTO_SEG_SOCIAL(""),
    UNKNOWN("");

    private String code;

    PaymentType(String code){
        this.code = code;
    }

    public String getCode(){
        return code;
    }
}
