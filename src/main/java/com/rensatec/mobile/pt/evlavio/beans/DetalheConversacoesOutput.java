/*
 * One message in a conversation: its text, origin, manager name and interaction id, its date as a
 * list of string parts, and its attachments. It also carries an smsToken flag and an expanded
 * flag, both plain booleans set through their setters.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import java.io.Serializable;
import java.util.List;

public class DetalheConversacoesOutput implements Serializable {

	private List<AnexoOutput>	anexos;

	/**
	 * Holds the date split into string parts, the same form that MovimentosOutput joins with
	 * hyphens.
	 */
	private List<String>		dataMensagem;

	/**
	 * Defaults to false; it is read and written only through isExpanded and setExpanded.
	 */
	private boolean				expanded;

	private String				gestor;

	private String				interactionId;

	private String				mensagem;

	private String				origem;

	private boolean				smsToken;

	public List<AnexoOutput> getAnexos() {
		return anexos;
	}

	public List<String> getDataMensagem() {
		return dataMensagem;
	}

	public String getGestor() {
		return gestor;
	}

	public String getInteractionId() {
		return interactionId;
	}

	public String getMensagem() {
		return mensagem;
	}

	public String getOrigem() {
		return origem;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public boolean isSmsToken() {
		return smsToken;
	}

	public void setAnexos(List<AnexoOutput> anexos) {
		this.anexos = anexos;
	}

	public void setDataMensagem(List<String> dataMensagem) {
		this.dataMensagem = dataMensagem;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setGestor(String gestor) {
		this.gestor = gestor;
	}

	public void setInteractionId(String interactionId) {
		this.interactionId = interactionId;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public void setOrigem(String origem) {
		this.origem = origem;
	}

	public void setSmsToken(boolean smsToken) {
		this.smsToken = smsToken;
	}

}
