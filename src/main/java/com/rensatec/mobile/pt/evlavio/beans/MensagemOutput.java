/*
 * One message holding its text and its date as a list of string parts. CorrespondenciaOutput holds
 * lists of these for cliente and for gestor.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import java.io.Serializable;
import java.util.List;

public class MensagemOutput implements Serializable {

	private static final long	serialVersionUID	= 1L;

	private List<String>		data;

	private String				texto;

	public List<String> getData() {
		return data;
	}

	public String getTexto() {
		return texto;
	}

	public void setData(List<String> data) {
		this.data = data;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

}
