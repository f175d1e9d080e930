/*
 * Attachment sent with a message, carrying the document name and its content as a string.
 * CorrespondenciaInput holds lists of these.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class AnexoInteraccaoInput extends JSONRequestBody implements Serializable {

	private String	conteudoDoc;

	private String	nomeDoc;

	public String getConteudoDoc() {
		return conteudoDoc;
	}

	public String getNomeDoc() {
		return nomeDoc;
	}

	public void setConteudoDoc(String conteudoDoc) {
		this.conteudoDoc = conteudoDoc;
	}

	public void setNomeDoc(String nomeDoc) {
		this.nomeDoc = nomeDoc;
	}

}
