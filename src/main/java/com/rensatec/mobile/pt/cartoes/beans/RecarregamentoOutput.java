/*
 * Describes one top-up: beneficiary description, state, id, account and card numbers, holder,
 * amount, execution date strings and a PeriodicidadeOutput, alongside several deprecated
 * periodicity fields.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;
import com.rensatec.mobile.pt.transferencias.beans.PeriodicidadeOutput;

import java.io.Serializable;
import java.util.List;

public class RecarregamentoOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String descricaoBenef;
    private String estado;
    private String idRecarga;
    /**
     * A primitive boolean whose getter is named isCartaoCliente, so getter-based tools see a
     * property called cartaoCliente; it reads false when not populated.
     */
    private boolean isCartaoCliente;
    private String numeroConta;
    private String numeroCartao;
    private String titularCartao;
    private Valor valor;
    /**
     * Kept as strings, so no date parsing or validation happens in this class.
     */
    private List<String> dataExecucao;
    /**
     * The deprecated primitive counts default to 0 when not filled, and of all deprecated fields
     * only numeroPeriodicidadesEmFalta still has a getter.
     */
    @Deprecated
    private int numeroPeriodicidadesEmFalta;
    @Deprecated
    private int numeroPeriodicidades;

    /**
     * The only non-deprecated periodicity field, and it is exposed through getPeriodo.
     */
    private PeriodicidadeOutput periodo;
    @Deprecated
    private String tipoPeriodicidade;
    /**
     * These deprecated lists have no getters, so they can be reached only through reflection.
     */
    @Deprecated
    private List<String> dataInicialPeriodicidade;
    @Deprecated
    private List<String> dataFinalPeriodicidade;


    public List<String> getDataExecucao() {
        return dataExecucao;
    }


    public String getDescricaoBenef() {
        return descricaoBenef;
    }


    public String getEstado() {
        return estado;
    }


    public String getIdRecarga() {
        return idRecarga;
    }


    public boolean isCartaoCliente() {
        return isCartaoCliente;
    }


    public String getNumeroCartao() {
        return numeroCartao;
    }


    public String getNumeroConta() {
        return numeroConta;
    }


    @Deprecated
    public int getNumeroPeriodicidadesEmFalta() {
        return numeroPeriodicidadesEmFalta;
    }


    public PeriodicidadeOutput getPeriodo() {
        return periodo;
    }


    public String getTitularCartao() {
        return titularCartao;
    }


    public Valor getValor() {
        return valor;
    }

}
