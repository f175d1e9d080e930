/*
 * Serializable holder of one saved contact: alias, name, id, a list of CartaoIbanOutput entries,
 * and dataNascimento held as a list of strings.
 */
package com.rensatec.mobile.pt.dadospessoais.beans;

import java.io.Serializable;
import java.util.List;

public class ContactosOutput implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String aliasContacto;
	private String contactoId;
	private List<CartaoIbanOutput> contactos;
	private List<String> dataNascimento;
	private String nomeContacto;
	
	public String getAliasContacto() {
		return aliasContacto;
	}
	
	/**
	 * Named getContactId but returns the contactoId field, which has no setter in this class.
	 */
	public String getContactId() {
		return contactoId;
	}
	
	/**
	 * Returns the stored list itself, so changes made through the returned list also change this
	 * object.
	 */
	public List<CartaoIbanOutput> getContactos() {
		return contactos;
	}
	
	public List<String> getDataNascimento() {
		return dataNascimento;
	}
	
	public String getNomeContacto() {
		return nomeContacto;
	}
	
	public void setAliasContacto(String aliasContacto) {
		this.aliasContacto = aliasContacto;
	}
	
	public void setContactos(List<CartaoIbanOutput> contactos) {
		this.contactos = contactos;
	}
	
	public void setDataNascimento(List<String> data) {
		this.dataNascimento = data;
	}
	
	public void setNomeContacto(String nome) {
		this.nomeContacto = nome;
	}
	
}
