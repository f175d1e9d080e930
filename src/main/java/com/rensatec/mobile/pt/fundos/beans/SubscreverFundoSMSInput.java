/*
 * Write-only request body with four setters, each storing its argument unchanged; its fields are a
 * subset of SubscreverFundoInput's, with no periodicity data. serialVersionUID is pinned at 1L.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

public class SubscreverFundoSMSInput extends JSONRequestBody implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nomeFundo;
	private String moeda;
	private String numeroConta;

	/**
	 * The BigDecimal amount is stored without any scale or sign checks.
	 */
	private BigDecimal valor;

	public SubscreverFundoSMSInput() {
	}

	public void setMoeda(String moeda) {
		this.moeda = moeda;
	}

	public void setNomeFundo(String nomeFundo) {
		this.nomeFundo = nomeFundo;
	}

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

}
