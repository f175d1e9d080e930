/*
 * Pairs a code with a description, reachable through both Portuguese and English accessor names
 * that share the same two fields.
 */
package com.rensatec.mobile.pt.util.network;

import java.io.Serializable;

/**
 * Classe que guarda o codigo e a descricao de uma resposta.
 * 
 */
public class CodigoDescricao extends JSONRequestBody implements Serializable {

	private String codigo;
	private String descricao;

	public CodigoDescricao() {
	}

	public CodigoDescricao(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getCode() {
		return codigo;
	}

	public String getDescription() {
		return descricao;
	}

	public void setCode(String codigo) {
		this.codigo = codigo;
	}

	/**
	 * Sets the same field as setDescricao; the doubled t is part of the name callers must use.
	 */
	public void settDescription(String description) {
		this.descricao = description;
	}

	@Override
	public String toString() {
		// Null fields print as the text null, so an empty instance gives "null - null".
		return codigo + " - " + descricao;
	}
}
