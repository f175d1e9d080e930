/*
 * Carries the filters of a card summary request, filled through setters only. Any filter left
 * unset stays null.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Card summary request: movement type, card type and number, with optional date, description and amount filters.
 */
public class ResumoCartaoInput extends JSONRequestBody implements Serializable {

    private static final long serialVersionUID = 1L;
    private String tipoMovimento;
    private String tipoCartao;
    private String numeroCartao;
    /**
     * The dates are plain strings, and no format is checked here, so the caller must supply
     * whatever form the server expects.
     */
    private String dataInicial;
    private String dataFinal;
    private String descMov;
    /**
     * The two amount bounds are set independently, and the class does not check that valorInicial
     * is at most valorFinal.
     */
    private BigDecimal valorInicial;
    private BigDecimal valorFinal;

    public void setTipoMovimento(String tipoMovimento) {
        this.tipoMovimento = tipoMovimento;
    }

    public void setTipoCartao(String tipoCartao) {
        this.tipoCartao = tipoCartao;
    }

    public void setNumeroCartao(String numeroCartao) {
        this.numeroCartao = numeroCartao;
    }

    public void setDataInicial(String dataInicial) {
        this.dataInicial = dataInicial;
    }

    public void setDataFinal(String dataFinal) {
        this.dataFinal = dataFinal;
    }

    public void setDescMov(String descMov) {
        this.descMov = descMov;
    }

    public void setValorInicial(BigDecimal valorInicial) {
        this.valorInicial = valorInicial;
    }

    public void setValorFinal(BigDecimal valorFinal) {
        this.valorFinal = valorFinal;
    }

}
