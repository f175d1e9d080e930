/*
 * Request body for listing direct debits for an account and debit type. The two "ultimo" fields
 * carry a creditor and authorization number, which have the same names as fields in ListaDDOutput.
 */
package com.rensatec.mobile.pt.debits.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class ListaDDInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private String numeroConta;

	private String tipoDD;

	/**
	 * May be left null; nothing in this class requires it, or ultimoNumAutoriz, to be set.
	 */
	private String ultimoCredor;

	/**
	 * Pairs with ultimoCredor and has the same name and type as ListaDDOutput.ultimoNumAutoriz, so
	 * a value can be copied across unchanged.
	 */
	private String ultimoNumAutoriz;

	public String getNumeroConta() {
		return numeroConta;
	}

	public String getTipoDD() {
		return tipoDD;
	}

	public String getUltimoCredor() {
		return ultimoCredor;
	}

	public String getUltimoNumAutoriz() {
		return ultimoNumAutoriz;
	}

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}

	public void setTipoDD(String tipoDD) {
		this.tipoDD = tipoDD;
	}

	public void setUltimoCredor(String ultimoCredor) {
		this.ultimoCredor = ultimoCredor;
	}

	public void setUltimoNumAutoriz(String ultimoNumAutoriz) {
		this.ultimoNumAutoriz = ultimoNumAutoriz;
	}

}
