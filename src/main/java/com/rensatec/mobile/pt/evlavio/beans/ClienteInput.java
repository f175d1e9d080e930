/*
 * Request body carrying only a client number, built on the shared JSON request base.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class ClienteInput extends JSONRequestBody implements Serializable {

	private String	nrCliente;

	public String getNrCliente() {
		return nrCliente;
	}

	public void setNrCliente(String nrCliente) {
		this.nrCliente = nrCliente;
	}

}
