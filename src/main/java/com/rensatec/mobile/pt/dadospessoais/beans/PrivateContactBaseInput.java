/*
 * Base request body for a contact: alias, nome, dataNascimento, a pin and a list of ContactoInput
 * entries, each with accessors. contactId is protected and has no accessor here, so only
 * subclasses such as ModificarContactoInput expose it.
 */
package com.rensatec.mobile.pt.dadospessoais.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.util.List;

public class PrivateContactBaseInput extends JSONRequestBody {
	
	private String alias;
	protected String contactId;
	private List<ContactoInput> contacto;
	private String dataNascimento;
	private String nome;
	private String pin;
	
	public String getAlias() {
		return alias;
	}
	public List<ContactoInput> getContacto() {
		return contacto;
	}
	public String getDataNascimento() {
		return dataNascimento;
	}
	public String getNome() {
		return nome;
	}
	public String getPin() {
		return pin;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	/**
	 * Stores the caller's list reference as it is, so later changes to that list show up in this
	 * request.
	 */
	public void setContacto(List<ContactoInput> contacto) {
		this.contacto = contacto;
	}
	public void setDataNascimento(String dataNascimento) {
		this.dataNascimento = dataNascimento;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}
	
	
}
