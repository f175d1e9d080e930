/*
 * One group of cards: the list of CartaoOutput entries and the group's available balance as a
 * BigDecimal.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GrupoCartoesOutput implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Returned as stored, so callers get this same list, or null if it was never filled.
     */
    private List<CartaoOutput> cartoes;
    private BigDecimal saldoDisponivel;


    /**
     * @return the cartoes
     */
    public List<CartaoOutput> getCartoes() {
        return cartoes;
    }


    /**
     * @return the saldoDisponivel
     */
    public BigDecimal getSaldoDisponivel() {
        return saldoDisponivel;
    }
}
