/*
 * Write-only request body: each setter stores its argument as given, and no getter exists. Its
 * fields equal SubscreverFundoInput's minus moedaConta and numeroContrato, and serialVersionUID is
 * fixed at 1L.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

public class SubscricaoPeriodicaSmsInput extends JSONRequestBody implements Serializable{
	private static final long serialVersionUID = 1L;
	private String nomeFundo;
	private String moeda;
	private String numeroConta;
	private BigDecimal valor;
	/**
	 * Integer, so the period count can stay null when not set, separate from an explicit 0.
	 */
	private Integer numPeriodicidades;
	private String periodicidade;
	/**
	 * Both periodicity dates are strings; this class neither parses them nor checks that the start
	 * comes before the end.
	 */
	private String dataInicioPeriodicidade;
	private String dataFimPeriodicidade;
	
	

	public void setDataFimPeriodicidade(String dataFimPeriodicidade) {
		this.dataFimPeriodicidade = dataFimPeriodicidade;
	}


	public void setDataInicioPeriodicidade(String dataInicioPeriodicidade) {
		this.dataInicioPeriodicidade = dataInicioPeriodicidade;
	}



	public SubscricaoPeriodicaSmsInput() {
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


	public void setPeriodicidade(String periodicidade) {
		this.periodicidade = periodicidade;
	}


	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

}
