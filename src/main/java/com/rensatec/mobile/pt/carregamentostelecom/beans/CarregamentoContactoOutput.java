package com.rensatec.mobile.pt.carregamentostelecom.beans;

import com.rensatec.mobile.pt.transferencias.beans.ContactoOutput;

/**
 * JavaBeans de Contactos de carregamentos
 */
public class CarregamentoContactoOutput extends ContactoOutput {

	/** Serial ID */
	private static final long serialVersionUID = 1L;

	/** Alias do contacto */
	private String alias;

	/** Referencia do contacto */
	private String referencia;

	/** Obter o Alias do Contacto
	 */
	public String getAliasContacto() {
		// The getter name aliasContacto does not match the field name alias. It returns that field
		// unchanged.
		return alias;
	}

	/** Obter a referencia do Contacto
	 */
	public String getReferencia() {
		return referencia;
	}

}
