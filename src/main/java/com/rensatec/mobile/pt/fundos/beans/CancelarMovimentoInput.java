/*
 * Mutable request bean for a fund movement operation. It extends JSONRequestBody and is
 * Serializable. Every field has a setter and a getter, and no setter validates its input, so null
 * or any string is stored as given. Callers fill it through the setters; nothing here requires a
 * particular order of calls.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

public class CancelarMovimentoInput extends JSONRequestBody implements Serializable {
    /**
     * Fixed so Java serialization treats instances as compatible across builds; an incompatible
     * field change needs a new value.
     */
    private static final long serialVersionUID = 1L;

    private String acao;
    private String moeda;
    private String nomeFundo;
    private String numeroMovimento;
    private String numeroContrato;
    private String pinAcesso;
    /**
     * BigDecimal keeps the amount exact in decimal, with no binary rounding.
     */
    private BigDecimal valor;
    private String periodicidade;
    /**
     * Boxed, so it stays null until set, which is distinct from zero.
     */
    private Integer numPeriodicidades;
    /**
     * Dates here are plain Strings, and this class checks no format.
     */
    private String dataExecucao;
    private String certificacaoInd;
    private String signatureId;
    private String numeroFundo;
    private String chaveSms;
    private String telemovel;
    private String email;
    /**
     * Boxed Long; it is null unless setReferencia is called.
     */
    private Long referencia;
    private String dataInicioPeriodicidade;
    private String dataFimPeriodicidade;
    private String numeroConta;

    /**
     * Getters
     */
    public String getAcao() {
        return acao;
    }


    /**
     * This getter and setter pair sits apart from the others but works the same way: it stores and
     * returns the value unchanged.
     */
    public String getNumeroConta() {
        return numeroConta;
    }

    public void setNumeroConta(String numeroConta) {
        this.numeroConta = numeroConta;
    }


    public String getCertificacaoInd() {
        return certificacaoInd;
    }

    public String getChaveSms() {
        return chaveSms;
    }

    public String getDataExecucao() {
        return dataExecucao;
    }

    public String getDataFimPeriodicidade() {
        return dataFimPeriodicidade;
    }

    public String getDataInicioPeriodicidade() {
        return dataInicioPeriodicidade;
    }

    public String getEmail() {
        return email;
    }

    public String getMoeda() {
        return moeda;
    }

    public String getNomeFundo() {
        return nomeFundo;
    }

    public Integer getNumPeriodicidades() {
        return numPeriodicidades;
    }

    public String getNumeroContrato() {
        return numeroContrato;
    }

    public String getNumeroFundo() {
        return numeroFundo;
    }

    public String getNumeroMovimento() {
        return numeroMovimento;
    }

    public String getPeriodicidade() {
        return periodicidade;
    }

    public String getPinAcesso() {
        return pinAcesso;
    }

    public Long getReferencia() {
        return referencia;
    }

    public String getSignatureId() {
        return signatureId;
    }

    public String getTelemovel() {
        return telemovel;
    }

    public BigDecimal getValor() {
        return valor;
    }

    /**
     * Setters
     */
    public void setAcao(String acao) {
        this.acao = acao;
    }

    public void setCertificacaoInd(String certificacaoInd) {
        this.certificacaoInd = certificacaoInd;
    }

    public void setChaveSms(String chaveSms) {
        this.chaveSms = chaveSms;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMoeda(String moeda) {
        this.moeda = moeda;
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

    public void setNumeroFundo(String numeroFundo) {
        this.numeroFundo = numeroFundo;
    }

    public void setNumeroMovimento(String numeroMovimento) {
        this.numeroMovimento = numeroMovimento;
    }

    public void setPeriodicidade(String periodicidade) {
        this.periodicidade = periodicidade;
    }

    public void setPinAcesso(String pinAcesso) {
        this.pinAcesso = pinAcesso;
    }

    public void setReferencia(Long referencia) {
        this.referencia = referencia;
    }

    public void setSignatureId(String signatureId) {
        this.signatureId = signatureId;
    }

    public void setTelemovel(String telemovel) {
        this.telemovel = telemovel;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
}
