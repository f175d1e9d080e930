/*
 * Request body whose fields can only be written: each setter stores its argument, and no getter
 * reads any value back. It carries the same amount and periodicity fields as
 * SubscricaoPeriodicaSmsInput, plus moedaConta and numeroContrato.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

public class SubscreverFundoInput extends JSONRequestBody implements Serializable {

	/**
	 * Fixed at 1L rather than computed by the JVM, so adding or removing fields does not by itself
	 * change the serial identifier.
	 */
	private static final long serialVersionUID = 1L;
	private String nomeFundo;
	private String moeda;
	/**
	 * Held apart from moeda, so the two values can differ; nothing here compares them.
	 */
	private String moedaConta;
	private String numeroConta;
	private String numeroContrato;
	private BigDecimal valor;
	/**
	 * Boxed, so it can stay null when no count is set.
	 */
	private Integer numPeriodicidades;
	private String periodicidade;
	private String dataInicioPeriodicidade;
	private String dataFimPeriodicidade;
	
	

	public void setDataFimPeriodicidade(String dataFimPeriodicidade) {
		this.dataFimPeriodicidade = dataFimPeriodicidade;
	}


	public void setDataInicioPeriodicidade(String dataInicioPeriodicidade) {
		this.dataInicioPeriodicidade = dataInicioPeriodicidade;
	}



	public SubscreverFundoInput() {
	}

	public void setMoeda(String moeda) {
		this.moeda = moeda;
	}



	public void setMoedaConta(String moedaConta) {
		this.moedaConta = moedaConta;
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


	public void setPeriodicidade(String periodicidade) {
		this.periodicidade = periodicidade;
	}


	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

}
