/*
 * A list of conversation messages, the last message's date as string parts, and a flag for
 * descending order. Unlike most response beans here, it extends the JSON request base.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.util.List;

public class ListaConversacoesOutput extends JSONRequestBody implements Serializable {

	private List<DetalheConversacoesOutput>	conversacoes;

	/**
	 * The date uses the same list-of-parts form as the dates inside each DetalheConversacoesOutput
	 * entry.
	 */
	private List<String>						dataUltMensagem;

	private boolean							descendente;

	public List<DetalheConversacoesOutput> getConversacoes() {
		return conversacoes;
	}

	public List<String> getDataUltMensagem() {
		return dataUltMensagem;
	}

	public boolean isDescendente() {
		return descendente;
	}

	public void setConversacoes(List<DetalheConversacoesOutput> conversacoes) {
		this.conversacoes = conversacoes;
	}

	public void setDataUltMensagem(List<String> dataUltMensagem) {
		this.dataUltMensagem = dataUltMensagem;
	}

	public void setDescendente(boolean descendente) {
		this.descendente = descendente;
	}

}
