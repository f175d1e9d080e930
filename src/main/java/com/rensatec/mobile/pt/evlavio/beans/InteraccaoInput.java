/*
 * Request body naming an interaction and its client by string ids. DesmascararInput nests one of
 * these to identify the interaction it refers to.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class InteraccaoInput extends JSONRequestBody implements Serializable {

	private static final long	serialVersionUID	= 1L;

	private String				idInteraccao;

	private String				nrCliente;

	public String getIdInteraccao() {
		return idInteraccao;
	}

	public String getNrCliente() {
		return nrCliente;
	}

	public void setIdInteraccao(String idInteraccao) {
		this.idInteraccao = idInteraccao;
	}

	public void setNrCliente(String nrCliente) {
		this.nrCliente = nrCliente;
	}

}
