/*
 * Request body that adds no fields to JSONRequestBody apart from its fixed serialization version.
 */
package com.rensatec.mobile.pt.stockmarket.valores.ordens.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class LoadBookInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Construtor Vazio
	 */
	public LoadBookInput(){
		super();
	}

}
