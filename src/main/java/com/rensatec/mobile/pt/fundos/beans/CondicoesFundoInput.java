/*
 * Request bean carrying a contract number and a sub-contract number. It has setters only, and
 * nothing in this class reads either field back.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class CondicoesFundoInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String numeroContracto;
	private String numeroSubContracto;

	public void setNumeroContracto(String numeroContracto) {
		this.numeroContracto = numeroContracto;
	}

	public void setNumeroSubContracto(String numeroSubContracto) {
		this.numeroSubContracto = numeroSubContracto;
	}

}
