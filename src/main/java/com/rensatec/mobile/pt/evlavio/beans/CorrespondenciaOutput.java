/*
 * Groups messages into two lists, one under cliente and one under gestor. Each entry is a
 * MensagemOutput holding the message text and a date as string parts.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import java.io.Serializable;
import java.util.List;

public class CorrespondenciaOutput implements Serializable {

	private static final long	serialVersionUID	= 1L;

	private List<MensagemOutput>	cliente;

	private List<MensagemOutput>	gestor;

	public List<MensagemOutput> getCliente() {
		return cliente;
	}

	public List<MensagemOutput> getGestor() {
		return gestor;
	}

	public void setCliente(List<MensagemOutput> cliente) {
		this.cliente = cliente;
	}

	public void setGestor(List<MensagemOutput> gestor) {
		this.gestor = gestor;
	}

}
