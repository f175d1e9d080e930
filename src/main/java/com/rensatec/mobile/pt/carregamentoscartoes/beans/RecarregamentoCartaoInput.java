package com.rensatec.mobile.pt.carregamentoscartoes.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Simple Java Bean class for carregamentos cartoes
 */
public class RecarregamentoCartaoInput extends JSONRequestBody implements
		Serializable {

	/** Serial ID */
	private static final long serialVersionUID = 1L;

	/** Descritivo do beneficiário do cartão dessintonizado para recarga. */
	private String benefDesc;
	/** Código sms de confirmação. */
	private String chaveSms;
	/** Data da recarga. */
	private String dataRecarga;
	/** Email. */
	private String email;
	/** Identificador da recarga. */
	private String idRecarga;
	/** Número do cartão dessintonizado para recarga. */
	private String numeroCartaoRecarreg;
	/** Número da conta */
	private String numeroConta;
	/** Número de recargas a criar. */
	private Integer numeroRecargas;
	/** Periodicidade para recarga. */
	private String periodicidade;
	/** Identificador da assinatura */
	private String signatureId;
	/** Número de telemóvel. */
	private String telemovel;
	/** Valor de recarregamento. */
	private BigDecimal valor;

	/**
	 * @param benefDesc
	 *            the benefDesc to set
	 */
	public void setBenefDesc(String benefDesc) {
		// Setters store values as given, with no null, format or range check. The class has no
		// getters.
		this.benefDesc = benefDesc;
	}

	/**
	 * @param chaveSms
	 *            the chaveSms to set
	 */
	public void setChaveSms(String chaveSms) {
		this.chaveSms = chaveSms;
	}

	/**
	 * @param dataRecarga
	 *            the dataRecarga to set
	 */
	public void setDataRecarga(String dataRecarga) {
		// dataRecarga is kept as text, so its format is whatever the caller builds.
		this.dataRecarga = dataRecarga;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @param idRecarga
	 *            the idRecarga to set
	 */
	public void setIdRecarga(String idRecarga) {
		this.idRecarga = idRecarga;
	}

	/**
	 * @param numeroCartaoRecarreg
	 *            the numeroCartaoRecarreg to set
	 */
	public void setNumeroCartaoRecarreg(String numeroCartaoRecarreg) {
		this.numeroCartaoRecarreg = numeroCartaoRecarreg;
	}

	/**
	 * @param numeroConta
	 *            the numeroConta to set
	 */
	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}

	/**
	 * @param numeroRecargas
	 *            the numeroRecargas to set
	 */
	public void setNumeroRecargas(Integer numeroRecargas) {
		// This is a boxed Integer, so null is accepted and stays distinct from 0. An int argument
		// is autoboxed.
		this.numeroRecargas = numeroRecargas;
	}

	/**
	 * @param periodicidade
	 *            the periodicidade to set
	 */
	public void setPeriodicidade(String periodicidade) {
		this.periodicidade = periodicidade;
	}

	/**
	 * @param signatureId
	 *            the signatureId to set
	 */
	public void setSignatureId(String signatureId) {
		this.signatureId = signatureId;
	}

	/**
	 * @param telemovel
	 *            the telemovel to set
	 */
	public void setTelemovel(String telemovel) {
		this.telemovel = telemovel;
	}

	/**
	 * @param valor
	 *            the valor to set
	 */
	public void setValor(BigDecimal valor) {
		// BigDecimal keeps the amount exact and keeps its scale: 10.50 stays 10.50 with two
		// decimals, not a binary approximation.
		this.valor = valor;
	}

}
