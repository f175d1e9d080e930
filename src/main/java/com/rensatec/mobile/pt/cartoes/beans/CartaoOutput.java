/*
 * Describes one card: number, description, state text, amount with its maximum and minimum, and a
 * hash; getEstadoAsEnum turns the state text into a ContractState, and isActivationPending builds
 * on that.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;
import com.rensatec.mobile.pt.util.ContractState;

import java.io.Serializable;
import java.math.BigDecimal;

public class CartaoOutput implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * maxValor and minValor are the only fields with setters; the rest are read-only from this
     * class.
     */
    private BigDecimal maxValor;

    private BigDecimal minValor;
    private String numeroCartao;
    private String descritivo;
    private String estado;
    private Valor valor;
    private String strHash;


    public String getDescritivo() {
        return descritivo;
    }


    public String getEstado() {
        return estado;
    }

    /**
     * Converts on every call instead of caching, and the result for an unknown or null name is
     * whatever ContractState.fromName returns.
     */
    public ContractState getEstadoAsEnum() {
        return ContractState.fromName(this.estado);
    }

    public BigDecimal getMaxValor() {
        return maxValor;
    }


    public BigDecimal getMinValor() {
        return minValor;
    }


    public String getNumeroCartao() {
        return numeroCartao;
    }


    public String getStrHash() {
        return strHash;
    }


    public Valor getValor() {
        return valor;
    }

    /**
     * Compares with ==, so a null from fromName gives false rather than an exception.
     */
    public boolean isActivationPending() {
        return (this.getEstadoAsEnum() == ContractState.ACTIVATION_PENDING);
    }


    public void setMaxValor(BigDecimal maxValor) {
        this.maxValor = maxValor;
    }


    public void setMinValor(BigDecimal minValor) {
        this.minValor = minValor;
    }

}
