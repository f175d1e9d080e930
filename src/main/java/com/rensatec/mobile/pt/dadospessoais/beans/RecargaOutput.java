package com.rensatec.mobile.pt.dadospessoais.beans;

import java.io.Serializable;

/**
 * A service type that a service-payment contact can be saved under: its id, subtype id and
 * description. The subtype is a number, as the contact requests send it.
 */
public class RecargaOutput implements Serializable {

	private String id;
	private Integer subTipoId;
	private String descricao;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getSubTipoId() {
		return subTipoId;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
