/*
 * Request body holding a single type string, set only through setTipo, for payment contact
 * requests.
 */
package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Classe que trata dos input de pagamentos
 * 
 * 
 */
public class PagamentosContactosInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;

    private String tipo;

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

    
}
