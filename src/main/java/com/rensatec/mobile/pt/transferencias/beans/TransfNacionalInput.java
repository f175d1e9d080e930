/*
 * Holds the values of one transfer request as plain fields, filled through setters and passed on
 * as a JSONRequestBody. The fields match TransfInterInput, except that tipoOperacao and origem are
 * absent. Setters store their arguments without checks, so null and any string are accepted, and
 * unset fields stay null. horaProcessamento is the only field that can be read back through this
 * class. The fixed serialVersionUID of 1 keeps its serialized identity stable when fields change.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

public class TransfNacionalInput extends JSONRequestBody implements Serializable {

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
     * Amounts and fees are BigDecimal, but the tax rates below are strings, so no amount is
     * computed from a rate in this class.
     */
    private BigDecimal valor;
    private String nomeBeneficiario;
    private String swift;
    private String tipoTransferenciaDesc;
    private String transferId;
    private String contaOrigem;
    private String contaBeneficiario;
    /**
     * Execution and periodicity dates are unparsed strings, stored in whatever format the caller
     * chooses.
     */
    private String dataExecucao;
    private BigDecimal valorComissao;
    private BigDecimal impostoComissao;
    private String taxaImpostoComissao;
    private BigDecimal valorPortes;
    /**
     * The urgency flag is text, not a boolean, so callers must pass whatever value the receiving
     * side expects.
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
     * Can be set here but, unlike in TransfInterInput, has no getter in this class.
     */
    private String obtemNomeBeneficiario;
    /**
     * Boxed Integer, so an absent repeat count stays null instead of becoming 0.
     */
    private Integer numPeriodicidades;
    private String serviceType;
    private String horaProcessamento;

    // =====================================================================================================[ Getters / Setters ]

    public String getHoraProcessamento() {
        // This getter is the only way to read a field back from this class; it returns null until
        // setHoraProcessamento is called.
        return horaProcessamento;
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
     * Passing null clears a count set earlier.
     */
    public void setNumPeriodicidades(Integer numPeriodicidades) {
        this.numPeriodicidades = numPeriodicidades;
    }

    public void setObtemNomeBeneficiario(String obtemNomeBeneficiario) {
        this.obtemNomeBeneficiario = obtemNomeBeneficiario;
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

    public void setTipoTransferenciaDesc(String tipoTransferenciaDesc) {
        this.tipoTransferenciaDesc = tipoTransferenciaDesc;
    }

    /**
     * Overwrites any previous id without a check; null is allowed.
     */
    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public void setUrgente(String urgente) {
        this.urgente = urgente;
    }

    /**
     * BigDecimal is immutable, so storing the caller's reference cannot let later changes on the
     * caller's side alter the amount.
     */
    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public void setValorComissao(BigDecimal valorComissao) {
        this.valorComissao = valorComissao;
    }

    public void setValorPortes(BigDecimal valorPortes) {
        this.valorPortes = valorPortes;
    }

}
