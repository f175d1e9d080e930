package com.rensatec.mobile.pt.carregamentostelecom.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/** Pedido de JavaBeans de Contactos de carregamentos */
public class CarregamentosContactosInput extends JSONRequestBody implements Serializable {

	/** Serial ID */
	private static final long serialVersionUID = 1L;

	/** Subtipo de carregamento a obter os contactos. */
	private String subTipo;

	/** Tipo de carregamento a obter os contactos. */
	private String tipo;

	/** subtipo */
	public void setSubtipo(String subtipo) {
		// The setter is named setSubtipo with a lowercase t but writes the field subTipo.
		this.subTipo = subtipo;
	}

	/** tipo */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

}
