/*
 * Request body carrying only a numeroCartao, set through one setter. The empty constructor leaves
 * it null, and there is no getter.
 */
package com.rensatec.mobile.pt.dadospessoais.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class TelefonesInput extends JSONRequestBody implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String numeroCartao;
	
	public TelefonesInput() {
	}
	
	public void setNumeroCartao(String numeroCar) {
		this.numeroCartao = numeroCar;
	}
}
