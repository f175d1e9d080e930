/*
 * Request body pairing a descriptive text and a client number with a list of AnexoInteraccaoInput
 * attachments, each of which carries a name and its content. No field is initialised, so an unset
 * list stays null rather than empty.
 */
package com.rensatec.mobile.pt.evlavio.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.util.List;

public class CorrespondenciaInput extends JSONRequestBody implements Serializable {

	private List<AnexoInteraccaoInput>	anexos;

	private String						descritivo;

	private String						nrCliente;

	public List<AnexoInteraccaoInput> getAnexos() {
		return anexos;
	}

	public String getDescritivo() {
		return descritivo;
	}

	public String getNrCliente() {
		return nrCliente;
	}

	public void setAnexos(List<AnexoInteraccaoInput> anexos) {
		this.anexos = anexos;
	}

	public void setDescritivo(String descritivo) {
		this.descritivo = descritivo;
	}

	public void setNrCliente(String nrCliente) {
		this.nrCliente = nrCliente;
	}

}
