/*
 * Request body identifying an attachment by numeric document id, together with an interaction id
 * and a client number. The last two fields are package-private, so classes in this package can set
 * them directly.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class AnexoInput extends JSONRequestBody implements Serializable {

	private int		idDoc;
	String			interactionId;
	String			nrCliente;

	public int getIdDoc() {
		return idDoc;
	}

	public String getInteractionId() {
		return interactionId;
	}

	public String getNrCliente() {
		return nrCliente;
	}

	public void setIdDoc(int idDoc) {
		this.idDoc = idDoc;
	}

	public void setInteractionId(String interactionId) {
		this.interactionId = interactionId;
	}

	public void setNrCliente(String nrCliente) {
		this.nrCliente = nrCliente;
	}
}
