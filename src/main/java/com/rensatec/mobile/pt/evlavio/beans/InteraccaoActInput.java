/*
 * Request body carrying an interaction's id, state, descriptive text and folder id, the client's
 * number, name and nif, and a pin. Every field is a String except folderId.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class InteraccaoActInput extends JSONRequestBody implements Serializable {

	private String	descritivo;

	private String	estado;

	/**
	 * Kept as a boxed Integer, so an unset folder stays null instead of defaulting to 0; unlike
	 * the primitive idDoc of AnexoInput.
	 */
	private Integer	folderId;

	private String	idInteraccao;

	private String	nifCliente;

	private String	nomeCliente;

	private String	nrCliente;

	private String	pin;

	public String getDescritivo() {
		return descritivo;
	}

	public String getEstado() {
		return estado;
	}

	public Integer getFolderId() {
		return folderId;
	}

	public String getIdInteraccao() {
		return idInteraccao;
	}

	public String getNifCliente() {
		return nifCliente;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public String getNrCliente() {
		return nrCliente;
	}

	public String getPin() {
		return pin;
	}

	public void setDescritivo(String descritivo) {
		this.descritivo = descritivo;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public void setFolderId(Integer folderId) {
		this.folderId = folderId;
	}

	/**
	 * The parameter is named id but it sets idInteraccao.
	 */
	public void setIdInteraccao(String id) {
		this.idInteraccao = id;
	}

	public void setNifCliente(String nifCliente) {
		this.nifCliente = nifCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public void setNrCliente(String nrCliente) {
		this.nrCliente = nrCliente;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}
}
