/*
 * Request body for a social security payment: account, NISS, payment nature, remuneration type,
 * year and month of the period, unit, monthly and payment amounts, and the confirmation data of
 * email, mobile number, SMS key and signature id. It extends JSONRequestBody and has setters only.
 */
package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Classe que trata do input dos pagamentos para a seguranca social
 * 
 */
public class PagamentoSSInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private String chaveSms;
	private String email;
	private BigDecimal mensal;
	private String naturezaPagamento;
	private String niss;
	private String numeroConta;
	/**
	 * Year and month are separate Integers here, while ConsultaPagamentoSSInput holds the period
	 * as one year-month string, so the value has to be converted between the two shapes when both
	 * are used.
	 */
	private Integer periodoPagamentoAno;
	private Integer periodoPagamentoMes;
	private String signatureId;
	private String telemovel;
	/**
	 * tipoRemuneracao is a primitive int, so it stays 0 rather than null when never set, unlike
	 * the Integer fields beside it.
	 */
	private int tipoRemuneracao;
	private Integer unidade;
	private BigDecimal valor;

	public void setChaveSms(String chaveSms) {
		this.chaveSms = chaveSms;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMensal(BigDecimal mensal) {
		this.mensal = mensal;
	}

	public void setNaturezaPagamento(String naturezaPagamento) {
		this.naturezaPagamento = naturezaPagamento;
	}

	public void setNiss(String niss) {
		this.niss = niss;
	}

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}

	public void setPeriodoPagamentoAno(Integer periodoPagamentoAno) {
		this.periodoPagamentoAno = periodoPagamentoAno;
	}

	public void setPeriodoPagamentoMes(Integer periodoPagamentoMes) {
		this.periodoPagamentoMes = periodoPagamentoMes;
	}

	public void setSignatureId(String signatureId) {
		this.signatureId = signatureId;
	}

	public void setTelemovel(String telemovel) {
		this.telemovel = telemovel;
	}

	public void setTipoRemuneracao(int tipoRemuneracao) {
		this.tipoRemuneracao = tipoRemuneracao;
	}

	public void setUnidade(Integer unidade) {
		this.unidade = unidade;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

}
