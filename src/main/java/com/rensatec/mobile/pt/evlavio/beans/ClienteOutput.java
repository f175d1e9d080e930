/*
 * Client entry in an interaction response: the client and its state, each as a
 * code-and-description pair, plus the nif as a string. InteraccaoOutput holds a list of these.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.io.Serializable;

public class ClienteOutput implements Serializable {

	private CodigoDescricao	cliente;

	private CodigoDescricao	estado;

	private String			nif;

	public CodigoDescricao getCliente() {
		return cliente;
	}

	public CodigoDescricao getEstado() {
		return estado;
	}

	public String getNif() {
		return nif;
	}

	public void setCliente(CodigoDescricao cliente) {
		this.cliente = cliente;
	}

	public void setEstado(CodigoDescricao estado) {
		this.estado = estado;
	}

	public void setNif(String nif) {
		this.nif = nif;
	}

}
