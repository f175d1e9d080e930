/*
 * Serializable holder for one contact entry's card and IBAN data, their aliases, an email, a phone
 * and a recordId. All fields are private and reached through accessors. recordId has a getter but
 * no setter in this class, so it stays null unless it is filled in by means other than these
 * methods.
 */
package com.rensatec.mobile.pt.dadospessoais.beans;

import java.io.Serializable;

public class CartaoIbanOutput implements Serializable {
	
	/**
	 * Fixed serialization version, which Java serialization compares when it reads a stored
	 * instance back.
	 */
	private static final long serialVersionUID = 1L;
	
	private String aliasCartao;
	private String aliasIban;
	private String cartao;
	private String email;
	private String iban;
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

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}
	
}
