/*
 * Carries the request for a social security payment query: account number, effective monthly
 * remuneration, payment nature, year-month period, remuneration type, social security identifiers,
 * payment unit and currency, all as strings. It extends JSONRequestBody and has setters only, so a
 * caller fills it field by field, and nothing here reads the values back.
 */
package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Classe que guarda a informacao do input da consulta de pagamentos para a
 * seguranca social
 * 
 */
public class ConsultaPagamentoSSInput extends JSONRequestBody implements Serializable {

	private String numeroConta;
	private String remuneracaoMensalEfectiva;
	private String naturezaPagamento;
	private String periodoPagamentoAnoMes;
	private String tipoRemuneracao;
	/**
	 * Two social security identifier fields sit side by side, numeroSegurancaSocial and niss, each
	 * with its own setter; setting one leaves the other untouched.
	 */
	private String numeroSegurancaSocial;
	private String niss;
	private String unidadePagamento;
	private String moeda;

	public void setMoeda(String moeda) {
		this.moeda = moeda;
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

	public void setNumeroSegurancaSocial(String numeroSegurancaSocial) {
		this.numeroSegurancaSocial = numeroSegurancaSocial;
	}

	public void setPeriodoPagamentoAnoMes(String periodoPagamentoAnoMes) {
		this.periodoPagamentoAnoMes = periodoPagamentoAnoMes;
	}

	public void setRemuneracaoMensalEfectiva(String remuneracaoMensalEfectiva) {
		this.remuneracaoMensalEfectiva = remuneracaoMensalEfectiva;
	}

	public void setTipoRemuneracao(String tipoRemuneracao) {
		this.tipoRemuneracao = tipoRemuneracao;
	}

	public void setUnidadePagamento(String unidadePagamento) {
		this.unidadePagamento = unidadePagamento;
	}
}
