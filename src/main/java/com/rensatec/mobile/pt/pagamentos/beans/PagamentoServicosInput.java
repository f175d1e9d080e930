/*
 * Request body for a service payment: account, entity, reference, amount, payment type and
 * execution date, the beneficiary details, and email, mobile number, SMS key and signature id. A
 * caller fills it through setters before it is sent as a JSONRequestBody.
 */
package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Classe que trata do input dos pagamentos dos servicos
 * 
 */
public class PagamentoServicosInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Setters only. The three beneficiary fields here have the same names as those in
	 * PagamentoServicosDravizoInput.
	 */
	private String chaveSms;
	/**
	 * dataExecucao and tipoPagamento are plain strings; no format or allowed value is checked
	 * here, so callers must pass what the receiving side expects.
	 */
	private String dataExecucao;
	private String email;
	private String entidade;
	private String nomeProprietarioPagamento;
	private String nomeSubComerciante;
	private String numeroConta;
	private String pspBeneficiario;
	private String referencia;
	private String signatureId;
	private String telemovel;
	private String tipoPagamento;
	/**
	 * valor is a BigDecimal, which keeps decimal amounts exact; no null check is made, so a null
	 * amount is stored as is.
	 */
	private BigDecimal valor;


	public void setChaveSms(String chaveSms) {
		this.chaveSms = chaveSms;
	}

	public void setDataExecucao(String dataExecucao) {
		this.dataExecucao = dataExecucao;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}
	
	public void setNomeProprietarioPagamento(String nomeProprietarioPagamento) {
		this.nomeProprietarioPagamento = nomeProprietarioPagamento;
	}
	
	public void setNomeSubComerciante(String nomeSubComerciante) {
		this.nomeSubComerciante = nomeSubComerciante;
	}


	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}

	public void setPspBeneficiario(String pspBeneficiario) {
		this.pspBeneficiario = pspBeneficiario;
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
	
	public void setTipoPagamento(String tipoPagamento) {
		this.tipoPagamento = tipoPagamento;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

}
