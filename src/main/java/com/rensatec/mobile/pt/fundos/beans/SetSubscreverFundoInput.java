/*
 * Mutable request body with a getter and setter for every field, so a caller can build it step by
 * step and read any value back before sending. Setters store their arguments unchanged, with no
 * validation, trimming or copying. The field set and accessors match
 * SetSubscreverSubscricaoPeriodicoInput exactly, so a field added to one is not present in the
 * other. No serialVersionUID is declared, so the JVM derives one from the class shape, and any
 * field change alters it.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SetSubscreverFundoInput extends JSONRequestBody implements
		Serializable {
	private String acao;
	private String numeroContrato;
	private String numeroFundo;
	private String numeroConta;
	private String nomeFundo;
	/**
	 * BigDecimal keeps the amount's exact decimal value and scale, so 10.50 and 10.5 are stored as
	 * given rather than rounded through a double.
	 */
	private BigDecimal valor;
	private String moeda;
	/**
	 * This date and the periodicity dates are plain strings; nothing in this class parses them,
	 * checks their format or checks that the start date precedes the end date.
	 */
	private String dataExecucao;
	private String numeroMovimento;
	/**
	 * Integer rather than int, so an unset count stays null and can be told apart from an explicit
	 * zero.
	 */
	private Integer numPeriodicidades;
	private String periodicidade;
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
     * The setter keeps the caller's list reference and the getter hands back that same reference,
     * so later changes to the list by either side show up in this request.
     */
    private List<DocumentoOutput> listaDocumentos;
    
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

	/**
	 * Passing null clears the count, and negative values are accepted because no range is checked.
	 */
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
	 * A null argument is accepted and simply clears the amount.
	 */
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
	

}
