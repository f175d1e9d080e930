/*
 * Request body holding a client number and an interaction type as a string, both set through
 * setters. The fixed serialVersionUID keeps Java serialization compatible when the class is
 * recompiled without changes to its fields.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class InteraccoesClienteInput extends JSONRequestBody implements Serializable {

	private static final long	serialVersionUID	= 1L;

	private String				nrCliente;

	private String				tipoInteraccao;

	public String getNrCliente() {
		return nrCliente;
	}

	public String getTipoInteraccao() {
		return tipoInteraccao;
	}

	public void setNrCliente(String nrCliente) {
		this.nrCliente = nrCliente;
	}

	public void setTipoInteraccao(String tipoInteraccao) {
		this.tipoInteraccao = tipoInteraccao;
	}

}
