/*
 * Request body that adds an amount to the inherited email field; the long overload converts it
 * exactly to BigDecimal.
 */
package com.rensatec.mobile.pt.general.beans;

import java.math.BigDecimal;

public class DravizoInput extends InfoInput {

    private BigDecimal valor;

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public void setValor(long valor) {
        this.valor = new BigDecimal(valor);
    }
}
