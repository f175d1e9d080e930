package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Classe que guarda o codigo e a descricao de uma resposta.
 * 
 */
public class DescriptionCodeResponseOutput extends JSONRequestBody implements Serializable {

	/**
	 * The accessor names differ from the field names, so renaming one side does not rename the
	 * other.
	 */
	private String codigo;
	private String descricao;

	public String getCode() {
		return codigo;
	}

	public String getDescription() {
		return descricao;
	}

	public void setCode(String codigo) {
		this.codigo = codigo;
	}

	public void settDescription(String description) {
		this.descricao = description;
	}
}
