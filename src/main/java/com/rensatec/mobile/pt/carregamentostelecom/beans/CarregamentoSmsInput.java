/*
 * Holds the fields of an SMS-code request for a phone top-up, filled only through setters. Nothing
 * in this class reads them back, since it has no getters.
 */
package com.rensatec.mobile.pt.carregamentostelecom.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * SMS code request for a phone top-up: entity, paying account, reference, type and amount.
 */
public class CarregamentoSmsInput extends JSONRequestBody implements Serializable {

    /**
     * An explicit value keeps the serialized form stable when the class changes, instead of Java
     * computing a new one.
     */
    private static final long serialVersionUID = 1L;
    private String entidade;
    private String numeroConta;
    private String referencia;
    private String tipo;
    /**
     * BigDecimal keeps the amount exact, so 0.10 stays 0.10 instead of becoming a nearby binary
     * fraction.
     */
    private BigDecimal valor;

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public void setNumeroConta(String numeroConta) {
        this.numeroConta = numeroConta;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

}
