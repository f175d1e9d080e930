/*
 * Request body describing one contact entry: card, IBAN, their aliases, email, phone and recordId,
 * each with a getter and setter. PrivateContactBaseInput holds a list of these in its contacto
 * field, so instances travel nested inside that request rather than on their own.
 */
package com.rensatec.mobile.pt.dadospessoais.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class ContactoInput extends JSONRequestBody implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String aliasCartao;
	private String aliasIban;
	private String cartao;
	private String email;
	private String iban;
	/**
	 * Settable here, unlike the same-named field on CartaoIbanOutput.
	 */
	private String recordId;
	private String telefone;

	public String getAliasCartao() {
		return aliasCartao;
	}

	public String getAliasIban() {
		return aliasIban;
	}

	public String getCartao() {
		return cartao;
	}

	public String getEmail() {
		return email;
	}

	public String getIban() {
		return iban;
	}

	public String getRecordId() {
		return recordId;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setAliasCartao(String aliasCartao) {
		this.aliasCartao = aliasCartao;
	}

	public void setAliasIban(String aliasIban) {
		this.aliasIban = aliasIban;
	}

	public void setCartao(String cartao) {
		this.cartao = cartao;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	
	
}
