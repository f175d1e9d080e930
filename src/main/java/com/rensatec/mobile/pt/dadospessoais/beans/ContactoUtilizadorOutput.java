/*
 * Serializable holder of a user's contact details. It covers home and work email, each with a
 * certification indicator, and home, mobile and work phones, each with its prefix stored apart. It
 * also holds a preferred contact, a preferred hour and a timeStamp. Most fields have only getters.
 * Setters exist only for the two certification indicators and timeStamp, so the other fields keep
 * their defaults unless they are populated by means other than these methods.
 */
package com.rensatec.mobile.pt.dadospessoais.beans;

import java.io.Serializable;

public class ContactoUtilizadorOutput implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Primitive int, so it reads 0 rather than null when absent, unlike every other field here.
	 */
	private int contactoPreferencial;
	private String emailCasa; 
	private String emailTrabalho;
	private String horaPreferencial;
	private String indEmailCasaCertificado;
	private String indEmailTrabalhoCertificado;
	private String prefixoCasaTelefone;
	private String prefixoTelefoneMovel;
	private String prefixoTelefoneTrabalho;
	private String telefoneCasa;
	private String telefoneMovel;
	private String telefoneTrabalho;
	private String timeStamp;
	
	public int getContactoPreferencial() {
		return contactoPreferencial;
	}

	public String getEmailCasa() {
		return emailCasa;
	}

	public String getEmailTrabalho() {
		return emailTrabalho;
	}

	public String getHoraPreferencial() {
		return horaPreferencial;
	}
	
	public String getIndEmailCasaCertificado() {
		return indEmailCasaCertificado;
	}

	public String getIndEmailTrabalhoCertificado() {
		return indEmailTrabalhoCertificado;
	}

	public String getPrefixoCasaTelefone() {
		return prefixoCasaTelefone;
	}

	public String getPrefixoTelefoneMovel() {
		return prefixoTelefoneMovel;
	}

	public String getPrefixoTelefoneTrabalho() {
		return prefixoTelefoneTrabalho;
	}

	public String getTelefoneCasa() {
		return telefoneCasa;
	}

	public String getTelefoneMovel() {
		return telefoneMovel;
	}

	public String getTelefoneTrabalho() {
		return telefoneTrabalho;
	}
	
	public String getTimeStamp() {
		return timeStamp;
	}

	public void setIndEmailCasaCertificado(String indEmailCasaCertificado) {
		this.indEmailCasaCertificado = indEmailCasaCertificado;
	}

	public void setIndEmailTrabalhoCertificado(String indEmailTrabalhoCertificado) {
		this.indEmailTrabalhoCertificado = indEmailTrabalhoCertificado;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
 
}
