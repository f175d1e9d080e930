/*
 * Request body with the data for submitting a transfer: source and beneficiary accounts, amount
 * and serviceType, the periodicidade fields, dataExecucao, descriptions, identifiers, contact
 * fields, the commission and tax values, nomeCliente, obtemNomeBeneficiario and chaveSms. Every
 * member but getTipoOperacao is a setter, so callers fill it field by field and only tipoOperacao
 * can be read back. Nothing here checks that the fields agree with one another, and each one left
 * unset stays null.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

public class TransfBBVAInput extends JSONRequestBody implements Serializable {
    private static final long serialVersionUID = 1L;
    private String contaOrigem;
    private String contaBeneficiario;

    /**
     * valor is a BigDecimal like the other amount fields below, while serviceType is free text
     * with no check on its content.
     */
    private BigDecimal valor;
    private String serviceType;

    /**
     * These four carry the same names and types as the fields of PeriodicidadeInput, so values can
     * be copied across one to one.
     */
    private Integer numPeriodicidades;
    private String periodicidade;
    private String dataInicioPeriodicidade;
    private String dataFimPeriodicidade;
    private String dataExecucao;
    private String descCliente;
    private String descBeneficiario;
    /**
     * transferId shares its name with the protected field in TransfDravizoInput, but that is a
     * separate class, so setting one does not set the other.
     */
    private String transferId;
    private String signatureId;
    private String nomeBeneficiario;
    private String bdpProxyType;
    private String email;
    private String telemovel;
    private String tipoOperacao;
    private String tipoTransferenciaDesc;

    /**
     * tipoComissao and the two taxaImposto fields are Strings, while the four amounts below them
     * are BigDecimal, so nothing here parses a taxa value or checks it against its amount.
     */
    private String tipoComissao;
    private String taxaImpostoPortes;
    private String taxaImpostoComissao;
    private BigDecimal impostoPortes;
    private BigDecimal impostoComissao;
    private BigDecimal valorPortes;
    private BigDecimal valorComissao;
    private String nomeCliente;
    /**
     * obtemNomeBeneficiario is a String, not a boolean, so any flag it carries travels as text.
     */
    private String obtemNomeBeneficiario;

    /**
     * chaveSms has a setter but no getter here, like every field except tipoOperacao.
     */
    private String chaveSms;

    /**
     * Only getter in the class, so tipoOperacao is the one value that can be read back after
     * setTipoOperacao.
     */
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
