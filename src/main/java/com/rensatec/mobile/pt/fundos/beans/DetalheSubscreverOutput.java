/*
 * Read-only result describing a periodic subscription: its description, state, amount,
 * periodicity, next dates, fund account, reference, and whether it was modified or cancelled.
 * There are no setters.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;
import com.rensatec.mobile.pt.transferencias.beans.PeriodicidadeOutput;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;
import java.util.List;

public class DetalheSubscreverOutput implements Serializable {
    private static final long serialVersionUID = 1L;

    private CodigoDescricao periodico;
    private String fundoDesc;
    private String estado;
    private Valor valor;
    private PeriodicidadeOutput periodicidade;
    /**
     * A list of date strings, not a single date.
     */
    private List<String> dataProxSubsc;
    private String contaFundo;
    /**
     * Boxed, so it is null when absent.
     */
    private Long reference;
    /**
     * Primitive booleans default to false, so an unset flag reads the same as an explicit false.
     */
    private boolean modificado;
    private boolean cancelado;

    /**
     * Getters
     */
    public String getContaFundo() {
        return contaFundo;
    }

    public List<String> getDataProxSubsc() {
        return dataProxSubsc;
    }

    public String getEstado() {
        return estado;
    }

    public String getFundoDesc() {
        return fundoDesc;
    }

    public PeriodicidadeOutput getPeriodicidade() {
        return periodicidade;
    }

    public CodigoDescricao getPeriodico() {
        return periodico;
    }

    public Long getReference() {
        return reference;
    }

    public Valor getValor() {
        return valor;
    }

    public boolean isCancelado() {
        return cancelado;
    }

    public boolean isModificado() {
        return modificado;
    }
}
