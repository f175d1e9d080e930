/*
 * Request body for account details with a client id, a card number and an account number. Each is
 * written by a setter and none is readable here; fields that are never set remain null.
 */
package com.rensatec.mobile.pt.contas.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class DetalheContaInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String idCliente;
	private String numeroCartao;
	private String numeroConta;

	public void setIdCliente(String idCliente) {
		this.idCliente = idCliente;
	}

	public void setNumeroCartao(String numeroCartao) {
		this.numeroCartao = numeroCartao;
	}

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}	
}
