/*
 * Filter for listing top-ups: start and end date strings, a state, card and account numbers, and
 * an ultimoRegisto position.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class ListaRecarregamentosInput extends JSONRequestBody implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Dates are plain strings; this class does not parse them, so their format is fixed by whoever
     * sets them.
     */
    private String dataFinal;
    private String dataInicial;
    private String estado;
    private String numeroCartao;
    private String numeroConta;
    /**
     * Integer so it can stay null when unset; it has the same type as
     * RecarregamentosOutput.getUltimoRegisto, so that value can be passed straight into the next
     * request.
     */
    private Integer ultimoRegisto;


    public void setDataFinal(String dataFinal) {
        this.dataFinal = dataFinal;
    }


    public void setDataInicial(String dataInicial) {
        this.dataInicial = dataInicial;
    }


    public void setEstado(String estado) {
        this.estado = estado;
    }


    public void setNumeroCartao(String numeroCartao) {
        this.numeroCartao = numeroCartao;
    }


    public void setNumeroConta(String numeroConta) {
        this.numeroConta = numeroConta;
    }


    public void setUltimoRegisto(Integer ultimoRegisto) {
        this.ultimoRegisto = ultimoRegisto;
    }

}
