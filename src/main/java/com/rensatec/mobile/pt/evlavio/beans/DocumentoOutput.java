/*
 * Holds one document content string in the field couteudo, exposed through a matching getter and
 * setter.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class DocumentoOutput extends JSONRequestBody implements Serializable {

	private String	couteudo;

	public String getCouteudo() {
		return couteudo;
	}

	public void setCouteudo(String couteudo) {
		this.couteudo = couteudo;
	}

}
