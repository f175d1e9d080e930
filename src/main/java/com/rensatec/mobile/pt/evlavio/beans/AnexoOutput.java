/*
 * Attachment reference with a numeric id and a name; InteraccaoOutput and
 * DetalheConversacoesOutput hold lists of these.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import java.io.Serializable;

public class AnexoOutput implements Serializable {

	private int		idDoc;

	private String	nomeDoc;

	public int getIdDoc() {
		return this.idDoc;
	}

	public String getNomeDoc() {
		return this.nomeDoc;
	}

	public void setIdDoc(int idDoc) {
		this.idDoc = idDoc;
	}

	public void setNomeDoc(String nomeDoc) {
		this.nomeDoc = nomeDoc;
	}

}
