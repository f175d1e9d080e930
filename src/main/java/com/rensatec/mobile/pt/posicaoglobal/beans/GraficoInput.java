/*
 * Serializable JSON request body that carries a month count and an account number, set through
 * setters with no getters in this class.
 */
package com.rensatec.mobile.pt.posicaoglobal.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class GraficoInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private int meses;

	private String numeroConta;

	public void setMeses(final int meses) {
		this.meses = meses;
	}

	public void setNumeroConta(final String numeroConta) {
		this.numeroConta = numeroConta;
	}
}
