/*
 * Request body carrying a client id. The id is written through its setter and there is no getter,
 * so nothing here reads it.
 */
package com.rensatec.mobile.pt.stockmarket.valores.ordens.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Loads Trade Events
 *
 */
public class LoadTradeEventsInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;

    private String clientId;
    
    public LoadTradeEventsInput() {
    	super();
    }

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	
}
