/*
 * Request body naming a deposit by number and type. Only setters are declared, so Java code can
 * write these fields but not read them back through this class.
 */
package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class CondicoesDepositoInput extends JSONRequestBody implements
		Serializable {

	private static final long serialVersionUID = 1L;

	private String numeroDeposito;

	private String tipoDeposito;

	public void setNumeroDeposito(String numeroDeposito) {
		this.numeroDeposito = numeroDeposito;
	}

	public void setTipoDeposito(String tipoDeposito) {
		this.tipoDeposito = tipoDeposito;
	}

}
