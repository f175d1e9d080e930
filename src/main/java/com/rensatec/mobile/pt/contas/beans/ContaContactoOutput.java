/*
 * Read-only response with a contact account's alias, country, country validation code, NIB and
 * SWIFT values. All are strings with no setters, so they stay null unless populated from outside
 * this class.
 */
package com.rensatec.mobile.pt.contas.beans;

import java.io.Serializable;

public class ContaContactoOutput implements Serializable {

	private static final long serialVersionUID = 1L;

	private String aliasConta;
	private String codigoValidacaoPais;
	private String nib;
	private String pais;
	private String swift;

	public String getAliasConta() {
		return aliasConta;
	}

	public String getCodigoValidacaoPais() {
		return codigoValidacaoPais;
	}

	public String getNib() {
		return nib;
	}

	public String getPais() {
		return pais;
	}

	public String getSwift() {
		return swift;
	}
}
