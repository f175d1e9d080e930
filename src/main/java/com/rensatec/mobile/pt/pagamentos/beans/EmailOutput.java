/*
 * Read-only holder for a home and a work email address, each with a masked form and a
 * certification indicator, exposed through getters only.
 */
package com.rensatec.mobile.pt.pagamentos.beans;

public class EmailOutput {

	private String emailCasa;
	private String emailCasaMask;
	private String emailProfissional;
    private String emailProfissionalMask;
	/**
	 * The certification indicators are strings, not booleans, so callers compare them as text.
	 */
	private String indEmailCasaCertificado;
	private String indEmailTrabalhoCertificado;

    public EmailOutput(){
		super();
    }

	public String getEmailCasa() {
		return emailCasa;
	}

	public String getEmailCasaMask() {
		return emailCasaMask;
	}

	public String getEmailProfissional() {
		return emailProfissional;
	}

	public String getEmailProfissionalMask() {
		return emailProfissionalMask;
	}

	public String getIndEmailCasaCertificado() {
		return indEmailCasaCertificado;
	}

	public String getIndEmailTrabalhoCertificado() {
		return indEmailTrabalhoCertificado;
	}
}
