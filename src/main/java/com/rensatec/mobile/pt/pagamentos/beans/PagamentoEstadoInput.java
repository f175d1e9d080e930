/*
 * Request body for a state payment: amount, account, reference and taxpayer number, plus email,
 * SMS key, mobile number and signature id. It extends JSONRequestBody and has setters only, so a
 * caller sets each field before the body is sent.
 */
package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Classe que trata do input dos pagamentos
 */
public class PagamentoEstadoInput extends JSONRequestBody implements
		Serializable {

	/**
	 * Explicit serial version id; adding or removing fields does not change it, so serialized
	 * compatibility depends on keeping it in step with the field set.
	 */
	private static final long serialVersionUID = 1L;

	private BigDecimal valor;
	private String numeroConta;
	private String referencia;
	private String numContribuinte;
	private String email;
	private String chaveSms;
	private String telemovel;
	private String signatureId;

	public void setChaveSms(String chaveSms) {
		this.chaveSms = chaveSms;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setNumContribuinte(String numContribuinte) {
		this.numContribuinte = numContribuinte;
	}

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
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

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

}
