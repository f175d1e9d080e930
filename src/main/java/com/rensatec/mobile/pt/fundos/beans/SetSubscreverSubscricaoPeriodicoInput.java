/*
 * Mutable request body exposing a getter and setter for each field, so values can be set in any
 * order and read back. Every setter assigns its argument as is, without checks or defensive
 * copies. Its fields and accessors duplicate SetSubscreverFundoInput one for one, so the two
 * classes have to be edited together to stay aligned. Lacking a declared serialVersionUID, it uses
 * the JVM-computed default, which shifts whenever the field list changes.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SetSubscreverSubscricaoPeriodicoInput extends JSONRequestBody implements
		Serializable {
	private String acao;
	private String numeroContrato;
	private String numeroFundo;
	private String numeroConta;
	private String nomeFundo;
	/**
	 * The amount is a BigDecimal, so its decimal digits survive unchanged; a value of 25.00 keeps
	 * its two-place scale.
	 */
	private BigDecimal valor;
	private String moeda;
	private String dataExecucao;
	private String numeroMovimento;
	/**
	 * A boxed Integer lets the number of periods be absent (null) as opposed to zero; neither the
	 * setter nor the getter applies a default.
	 */
	private Integer numPeriodicidades;
	private String periodicidade;
	/**
	 * Start and end dates are held as strings, so their format and ordering are whatever the
	 * caller supplies.
	 */
	private String dataInicioPeriodicidade;
	private String dataFimPeriodicidade;
	private String certificacaoInd;
	private String telemovel;
	private String email;
	private String signatureId;
	private String pinAcesso;
	private String referencia;
	
    private String chaveSms;

    /**
     * Stored by reference: setListaDocumentos does not copy the list and getListaDocumentos
     * returns the same object, so mutations are shared with whoever passed it in.
     */
    private List<DocumentoOutput> listaDocumentos;
    
    /**
     * Like the other String fields, printId stays null until its setter is called.
     */
    private String printId;

	public String getAcao() {
		return acao;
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

	public List<DocumentoOutput> getListaDocumentos() {
		return listaDocumentos;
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

	public String getNumeroConta() {
		return numeroConta;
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

	public String getPrintId() {
		return printId;
	}

	public String getReferencia() {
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

	public void setListaDocumentos(List<DocumentoOutput> listaDocumentos) {
		this.listaDocumentos = listaDocumentos;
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

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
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

	public void setPrintId(String printId) {
		this.printId = printId;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public void setSignatureId(String signatureId) {
		this.signatureId = signatureId;
	}

	public void setTelemovel(String telemovel) {
		this.telemovel = telemovel;
	}

	/**
	 * There is no null or sign check here, so zero, negative and null amounts are all stored as
	 * given.
	 */
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
	

}
