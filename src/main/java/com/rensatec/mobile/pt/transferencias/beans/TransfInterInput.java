/*
 * Holds the values of one transfer request as plain fields, which callers fill through setters
 * before passing the object on as a JSONRequestBody. No setter checks or converts its argument, so
 * null and any string go straight in, and a field that is never set stays null. Only
 * horaProcessamento, obtemNomeBeneficiario and tipoOperacao can be read back through this class;
 * every other field has a setter and no getter here. The class implements Serializable with a
 * fixed serialVersionUID of 1, so its stream identity does not change when fields are added or
 * removed.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

public class TransfInterInput extends JSONRequestBody implements Serializable {

    // ====================================================================================================[ Constantes de Classe ]

    private static final long serialVersionUID = 1L;

    // =====================================================================================================[ Atributos de Classe ]

    private String bdpProxyType;
    private String descCliente;
    private String nomeCliente;
    private String descBeneficiario;
    private String signatureId;
    private String chaveSms;
    /**
     * The amount and the fee figures (valor, valorComissao, impostoComissao, valorPortes,
     * impostoPortes) are BigDecimal, while the matching tax rates further down are strings, so
     * this class never does arithmetic between an amount and its rate.
     */
    private BigDecimal valor;
    private String nomeBeneficiario;
    private String swift;
    private String tipoTransferenciaDesc;
    private String transferId;
    private String contaOrigem;
    private String contaBeneficiario;
    /**
     * Dates and the processing hour are kept as raw strings; nothing here parses them, so their
     * format is whatever the caller supplies.
     */
    private String dataExecucao;
    private BigDecimal valorComissao;
    private BigDecimal impostoComissao;
    private String taxaImpostoComissao;
    private BigDecimal valorPortes;
    /**
     * urgente is a String rather than a boolean, so any flag text passes through unchanged,
     * including null.
     */
    private String urgente;
    private BigDecimal impostoPortes;
    private String taxaImpostoPortes;
    private String telemovel;
    private String email;
    private String tipoComissao;
    private String periodicidade;
    private String dataInicioPeriodicidade;
    private String dataFimPeriodicidade;
    /**
     * Boxed so that "no repeat count" can stay null; a primitive int would silently default to 0.
     */
    private Integer numPeriodicidades;
    /**
     * tipoOperacao and origem exist here but not in TransfNacionalInput, whose other fields match
     * this class.
     */
    private String tipoOperacao;
    private String origem;
    private String serviceType;
    private String horaProcessamento;
    private String obtemNomeBeneficiario;

    // =====================================================================================================[ Getters / Setters ]

    public String getHoraProcessamento() {
        return horaProcessamento;
    }

    /**
     * Returns the stored value as set, or null if setObtemNomeBeneficiario was never called.
     */
    public String getObtemNomeBeneficiario() {
        return obtemNomeBeneficiario;
    }

    public String getTipoOperacao() {
        return tipoOperacao;
    }


    public void setBdpProxyType(String bdpProxyType) {
        this.bdpProxyType = bdpProxyType;
    }

    public void setChaveSms(String chaveSms) {
        this.chaveSms = chaveSms;
    }

    public void setContaBeneficiario(String contaBeneficiario) {
        this.contaBeneficiario = contaBeneficiario;
    }

    public void setContaOrigem(String contaOrigem) {
        this.contaOrigem = contaOrigem;
    }

    public void setDataExecucao(String dataExecucao) {
        this.dataExecucao = dataExecucao;
    }

    public void setDataFimPeriodicidade(String dataFimPeriodicidade) {
        this.dataFimPeriodicidade = dataFimPeriodicidade;
    }

    public void setDataInicioPeriodicidade(String dataInicioPeriodicidade) {
        this.dataInicioPeriodicidade = dataInicioPeriodicidade;
    }

    public void setDescBeneficiario(String descBeneficiario) {
        this.descBeneficiario = descBeneficiario;
    }

    public void setDescCliente(String descCliente) {
        this.descCliente = descCliente;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHoraProcessamento(String horaProcessamento) {
        this.horaProcessamento = horaProcessamento;
    }

    public void setImpostoComissao(BigDecimal impostoComissao) {
        this.impostoComissao = impostoComissao;
    }

    public void setImpostoPortes(BigDecimal impostoPortes) {
        this.impostoPortes = impostoPortes;
    }

    public void setNomeBeneficiario(String nomeBeneficiario) {
        this.nomeBeneficiario = nomeBeneficiario;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    /**
     * Accepts null, which clears any repeat count set earlier.
     */
    public void setNumPeriodicidades(Integer numPeriodicidades) {
        this.numPeriodicidades = numPeriodicidades;
    }

    public void setObtemNomeBeneficiario(String obtemNomeBeneficiario) {
        this.obtemNomeBeneficiario = obtemNomeBeneficiario;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public void setPeriodicidade(String periodicidade) {
        this.periodicidade = periodicidade;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSignatureId(String signatureId) {
        this.signatureId = signatureId;
    }

    public void setSwift(String swift) {
        this.swift = swift;
    }

    public void setTaxaImpostoComissao(String taxaImpostoComissao) {
        this.taxaImpostoComissao = taxaImpostoComissao;
    }

    public void setTaxaImpostoPortes(String taxaImpostoPortes) {
        this.taxaImpostoPortes = taxaImpostoPortes;
    }

    public void setTelemovel(String telemovel) {
        this.telemovel = telemovel;
    }

    public void setTipoComissao(String tipoComissao) {
        this.tipoComissao = tipoComissao;
    }

    public void setTipoOperacao(String tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    public void setTipoTransferenciaDesc(String tipoTransferenciaDesc) {
        this.tipoTransferenciaDesc = tipoTransferenciaDesc;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public void setUrgente(String urgente) {
        this.urgente = urgente;
    }

    /**
     * Keeps the reference as passed; since BigDecimal is immutable, the caller cannot change the
     * amount afterwards through its own reference.
     */
    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public void setValorComissao(BigDecimal valorComissao) {
        this.valorComissao = valorComissao;
    }

    /**
     * As with the other amount setters, neither negative values nor the scale are checked here.
     */
    public void setValorPortes(BigDecimal valorPortes) {
        this.valorPortes = valorPortes;
    }

}
