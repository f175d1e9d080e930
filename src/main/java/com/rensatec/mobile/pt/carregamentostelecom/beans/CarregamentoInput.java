package com.rensatec.mobile.pt.carregamentostelecom.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

/** Simple Java Bean class for carregamentos */
public class CarregamentoInput extends JSONRequestBody implements Serializable {

	/** Serial ID */
	private static final long serialVersionUID = 1L;

	/** Agendamento do carregamento. */
	private String agendamento;

	/** Código sms de confirmação. */
	private String chaveSms;

	/** Data inicial do carregamento. */
	private String dataInicial;

	/** Descritivo do carregamento */
	private String descricao;

	/** Email. */
	private String email;

	/** Entidade do carregamento. */
	private String entidade;

	/** Índice do carregamento. */
	private String indice;

	/** Número da conta. */
	private String numeroConta;

	/** Número de contribuinte. */
	private String numeroContribuinte;

	/** Operador do carregamento */
	private String operador;

	/** Referência do carregamento. */
	private String referencia;

	/** Signature ID. */
	private String signatureId;

	/** Número de telemóvel. */
	private String telemovel;

	/** Tipo do carregamento. */
	private String tipo;

	/** Valor do carregamento. */
	private BigDecimal valor;

	/** Set the variable "agendamento" that is added to JSON String
	 *
	 * @param mAgendamento The Value of "agendamento" that is added to JSON File */
	public void setAgendamento(String mAgendamento) {
		// Setters store values unchanged, without null or format checks. The class exposes no
		// getters.
		this.agendamento = mAgendamento;
	}

	/** Set the variable chaveSms that is added to JSON String
	 *
	 * @param mChaveSms The Value of "chaveSms" that is added to JSON File */
	public void setChaveSms(String mChaveSms) {
		// The SMS code is kept as text, so leading zeros such as 0123 are preserved.
		this.chaveSms = mChaveSms;
	}

	/** Set the data
	 *
	 * @param dataInicial */
	public void setDataInicial(String dataInicial) {
		// dataInicial is kept as text, and its format is set by the caller.
		this.dataInicial = dataInicial;
	}

	/** Set the variable descricao that is added to JSON String
	 *
	 * @param mDescricao The Value of "descricao" that is added to JSON File */
	public void setDescricao(String mDescricao) {
		this.descricao = mDescricao;
	}

	/** Set the variable mEmail that is added to JSON String
	 *
	 * @param mEmail The Value of "email" that is added to JSON File */
	public void setEmail(String mEmail) {
		this.email = mEmail;
	}

	/** Set the variable "entidade" that is added to JSON String.
	 *
	 * @param mEntidade The Value of "entidade" that is added to JSON File */
	public void setEntidade(String mEntidade) {
		this.entidade = mEntidade;
	}

	/** Set the variable indice that is added to JSON String
	 *
	 * @param mIndice The Value of "indice" that is added to JSON File */
	public void setIndice(String mIndice) {
		this.indice = mIndice;
	}

	/** Set the variable numeroConta that is added to JSON String
	 *
	 * @param mNumeroConta The Value of "numeroConta" that is added to JSON File */
	public void setNumeroConta(String mNumeroConta) {
		this.numeroConta = mNumeroConta;
	}

	/** Set the variable numeroContribuinte that is added to JSON String
	 *
	 * @param mNumeroContribuinte The Value of "NumeroContribuinte" that is added to JSON File */
	public void setNumeroContribuinte(String mNumeroContribuinte) {
		// numeroContribuinte is a String, so leading zeros are kept as given.
		this.numeroContribuinte = mNumeroContribuinte;
	}

	/** Set the variable operador that is added to JSON String
	 *
	 * @param mOperador The Value of "operador" that is added to JSON File */
	public void setOperador(String mOperador) {
		this.operador = mOperador;
	}

	/** Set the variable referencia that is added to JSON String
	 *
	 * @param mReferencia The Value of "referencia" that is added to JSON File */
	public void setReferencia(String mReferencia) {
		this.referencia = mReferencia;
	}

	/** Set the variable signatureId that is added to JSON String
	 *
	 * @param mId The Value of "signatureId" that is added to JSON File */
	public void setSignatureId(String mId) {
		this.signatureId = mId;
	}

	/** Set the variable telemovel that is added to JSON String
	 *
	 * @param mTelemovel The Value of "telemovel" that is added to JSON File */
	public void setTelemovel(String mTelemovel) {
		this.telemovel = mTelemovel;
	}

	/** Set the variable tipo that is added to JSON String
	 *
	 * @param mTipo The Value of "tipo" that is added to JSON File */
	public void setTipo(String mTipo) {
		this.tipo = mTipo;
	}

	/** Set the variable valor that is added to JSON String
	 *
	 * @param mValor The Value of "valor" that is added to JSON File */
	public void setValor(BigDecimal mValor) {
		// BigDecimal keeps the amount exact and keeps its scale, so 5.00 and 5 are stored
		// differently.
		this.valor = mValor;
	}

}
