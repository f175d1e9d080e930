/*
 * Write-only request body matching the four fields of SubscreverFundoSMSInput plus isin, each set
 * by a setter that stores the value unchanged. Unlike that class it declares no serialVersionUID,
 * so the JVM derives one from its structure.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

public class SubscricaoFundoSmsInputV2 extends JSONRequestBody
		implements Serializable {
	private String nomeFundo;
	private String moeda;
	private String numeroConta;
	private BigDecimal valor;
	private String isin;

	public SubscricaoFundoSmsInputV2() {
	}

	public void setIsin(String isin) {
		this.isin = isin;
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
