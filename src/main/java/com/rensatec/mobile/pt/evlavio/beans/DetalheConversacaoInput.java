/*
 * Request body with a client number and the last-message date as one string.
 * ListaConversacoesOutput carries that same date as a list of string parts instead.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class DetalheConversacaoInput extends JSONRequestBody implements Serializable {

	private String	dataUltMensagem;

	private String	nrCliente;

	public String getDataUltMensagem() {
		return dataUltMensagem;
	}

	public String getNrCliente() {
		return nrCliente;
	}

	public void setDataUltMensagem(String dataUltMensagem) {
		this.dataUltMensagem = dataUltMensagem;
	}

	public void setNrCliente(String nrCliente) {
		this.nrCliente = nrCliente;
	}

}
