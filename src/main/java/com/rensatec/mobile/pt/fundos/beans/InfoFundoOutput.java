/*
 * Holds one fund's details as read-only values: its contract, names, state, balance, quotation,
 * units, dates, exchange data, test ids and a page of movements. No setters exist, so apart from
 * separatorEntry the fields are filled from outside normal calls, such as by deserialization. Any
 * field that is not filled keeps its default of null, false or 0.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Tem a informação de um fundo.
 */
@SuppressWarnings("unused")
public class InfoFundoOutput implements Serializable {
    /**
     * Kept at 1 so instances written before a compatible field change can still be deserialized;
     * changing it makes older serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String contracto;
    private String nomeFundo;
    private String nomeFundoShort;
    private String estado;
    private Valor saldo;
    /**
     * Boxed Boolean, unlike disponivelSubscrever and sicav, so it is null when absent; callers
     * that unbox getDisponivelAnular must check for null first.
     */
    private Boolean disponivelAnular;
    private BigDecimal upsSubscricao;
    private boolean disponivelSubscrever;
    private boolean sicav;
    private BigDecimal upsResgate;
    private BigDecimal upsGarantia;
    /**
     * Dates are kept as lists of strings; nothing in this class joins or parses the parts.
     */
    private List<String> dataContractacao;
    private String formaContratacao;
    private String indQce;
    private List<String> dataUltimoCambio;
    private BigDecimal ultimoCambio;
    /**
     * These ints read 0 when not filled, which cannot be told apart from a real 0.
     */
    private int numeroMaxMovimentos;
    private String titular;
    /**
     * Boxed like disponivelAnular, so it can be null as well as true or false.
     */
    private Boolean forceImpress;
    /**
     * Movements for this fund; null when none were supplied.
     */
    private List<MovimentoFundoOutput> movs;
    private List<String> dataCotacao;
    private Valor cotacao;
    private BigDecimal unidadesParticipacao;
    private int indicePagina;
    private String isin;
    private String numeroContaAssociada;
    private String mensagem;
    private String testId;
    private String testRef;

    /**
     * Builds a placeholder entry that carries only a contract string and a balance. Every other
     * field keeps its default, so getNomeFundo and the list getters return null and the int
     * getters return 0. Callers showing such an entry must not expect fund details on it.
     */
    public static InfoFundoOutput separatorEntry(String contracto, Valor saldo) {
        InfoFundoOutput info = new InfoFundoOutput();
        info.contracto = contracto;
        info.saldo = saldo;
        return info;
    }

    public String getContracto() {
        return contracto;
    }

    public String getNomeFundo() {
        return nomeFundo;
    }

    public String getNomeFundoShort() {
        return nomeFundoShort;
    }

    public String getEstado() {
        return estado;
    }

    public Valor getSaldo() {
        return saldo;
    }

    public Boolean getDisponivelAnular() {
        return disponivelAnular;
    }

    public BigDecimal getUpsSubscricao() {
        return upsSubscricao;
    }

    public boolean isDisponivelSubscrever() {
        return disponivelSubscrever;
    }

    public boolean isSicav() {
        return sicav;
    }

    public BigDecimal getUpsResgate() {
        return upsResgate;
    }

    public BigDecimal getUpsGarantia() {
        return upsGarantia;
    }

    public List<String> getDataContractacao() {
        return dataContractacao;
    }

    public String getFormaContratacao() {
        return formaContratacao;
    }

    public String getIndQce() {
        return indQce;
    }

    public List<String> getDataUltimoCambio() {
        return dataUltimoCambio;
    }

    public BigDecimal getUltimoCambio() {
        return ultimoCambio;
    }

    public int getNumeroMaxMovimentos() {
        return numeroMaxMovimentos;
    }

    public String getTitular() {
        return titular;
    }

    public Boolean getForceImpress() {
        return forceImpress;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     */
    public List<MovimentoFundoOutput> getMovs() {
        return movs;
    }

    public List<String> getDataCotacao() {
        return dataCotacao;
    }

    public Valor getCotacao() {
        return cotacao;
    }

    public BigDecimal getUnidadesParticipacao() {
        return unidadesParticipacao;
    }

    public int getIndicePagina() {
        return indicePagina;
    }

    public String getIsin() {
        return isin;
    }

    public String getNumeroContaAssociada() {
        return numeroContaAssociada;
    }

    public String getMensagem() {
        return mensagem;
    }

    public String getTestId() {
        return testId;
    }

    public String getTestRef() {
        return testRef;
    }
}
