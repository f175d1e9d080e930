/*
 * Request body for card movements: card number, initial and final dates and amounts, movement
 * type, descMov and descUltMov. Every field is written by its setter and none is readable here.
 */
package com.rensatec.mobile.pt.contas.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

public class MovimentosInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dataFinal;
	private String dataInicial;
	private String descMov;
	private String descUltMov;
	/**
	 * Keyed by card number, whereas MovimentosContaInput uses an account number and names its
	 * bounds dataIni/dataFim and valorIni/valorFim.
	 */
	private String numeroCartao;
	private String tipoMovimento;
	/**
	 * Amount bounds that are never set stay null.
	 */
	private BigDecimal valorFinal;
	private BigDecimal valorInicial;

	public void setDataFinal(String dataFinal) {
		this.dataFinal = dataFinal;
	}

	public void setDataInicial(String dataInicial) {
		this.dataInicial = dataInicial;
	}

	public void setDescMov(String descMov) {
		this.descMov = descMov;
	}

	public void setDescUltMov(String descUltMov) {
		this.descUltMov = descUltMov;
	}

	public void setNumeroCartao(String numeroCartao) {
		this.numeroCartao = numeroCartao;
	}

	public void setTipoMovimento(String tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}

	public void setValorFinal(BigDecimal valorFinal) {
		this.valorFinal = valorFinal;
	}

	public void setValorInicial(BigDecimal valorInicial) {
		this.valorInicial = valorInicial;
	}
}
