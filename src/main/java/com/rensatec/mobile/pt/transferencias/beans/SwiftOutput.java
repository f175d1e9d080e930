/*
 * Read-only result with a swift string, a listaSwifts list of code-description pairs, and bank and
 * country names; with no setters, each reads null unless filled from outside.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.util.List;

public class SwiftOutput {
	private String swift;
	private List<CodigoDescricao> listaSwifts;
	private String nomeBanco;
	private String nomePais;

	public List<CodigoDescricao> getListaSwifts() {
		return listaSwifts;
	}

	public String getNomeBanco() {
		return nomeBanco;
	}

	public String getNomePais() {
		return nomePais;
	}

	public String getSwift() {
		return swift;
	}
}
