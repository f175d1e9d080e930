/*
 * Request body for changing a periodic subscription. It holds the client, contract, amount, the
 * amount's currency and the account currency, fund name, periodicity with its count, start and end
 * dates, and a reference. It has setters only and does no checking, so any field left unset stays
 * null.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Dados de envio para Objecto JSON.
 */
public class ModificarSubscricaoPeriodicoInput extends JSONRequestBody implements Serializable {
    private static final long serialVersionUID = 1L;

    private String idClient;
    private String numeroContrato;
    /**
     * BigDecimal keeps the amount free of binary rounding; moeda names its currency and moedaConta
     * the account's.
     */
    private BigDecimal valor;
    private String moeda;
    private String moedaConta;
    private String nomeFundo;
    /**
     * Boxed, so the count can stay null independently of the end date; nothing here checks that
     * the two agree.
     */
    private Integer numPeriodicidades;
    private String periodicidade;
    /**
     * Both dates are plain strings passed through unchanged; nothing here parses them or checks
     * that start comes before end.
     */
    private String dataFimPeriodicidade;
    private String dataInicioPeriodicidade;
    /**
     * Boxed Long, so it is null until setReferencia is called.
     */
    private Long referencia;

    public void setDataFimPeriodicidade(String dataFimPeriodicidade) {
        this.dataFimPeriodicidade = dataFimPeriodicidade;
    }

    public void setDataInicioPeriodicidade(String dataInicioPeriodicidade) {
        this.dataInicioPeriodicidade = dataInicioPeriodicidade;
    }

    public void setIdClient(String idClient) {
        this.idClient = idClient;
    }

    public void setMoeda(String moeda) {
        this.moeda = moeda;
    }

    public void setMoedaConta(String moedaConta) {
        this.moedaConta = moedaConta;
    }

    public void setNomeFundo(String nomeFundo) {
        this.nomeFundo = nomeFundo;
    }

    public void setNumPeriodicidades(Integer numPeriodicidades) {
        this.numPeriodicidades = numPeriodicidades;
    }

    public void setNumeroContrato(String numeroContrato) {
        this.numeroContrato = numeroContrato;
    }

    public void setPeriodicidade(String periodicidade) {
        this.periodicidade = periodicidade;
    }

    public void setReferencia(Long referencia) {
        this.referencia = referencia;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
}
