/*
 * Request body for cancelling an order. It carries an order book key and an access PIN, and has
 * setters only, so this class writes the values but never reads them back.
 */
package com.rensatec.mobile.pt.stockmarket.valores.ordens.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Cancel Order Input 
 *
 */
public class CancelOrderInput extends JSONRequestBody implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String ordBookKey;

    private String pinAcesso;

    public CancelOrderInput() {
        super();
    }
    
	public void setOrdBookKey(String ordBookKey) {
		this.ordBookKey = ordBookKey;
	}

	public void setPinAcesso(String pinAcesso) {
		this.pinAcesso = pinAcesso;
	}
	
}
