/*
 * Request body that carries only the key of one order-book entry; the key is set through the
 * single setter and never read back here.
 */
package com.rensatec.mobile.pt.stockmarket.valores.ordens.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Loads order
 *
 */
public class LoadOrderInput extends JSONRequestBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ordBookKey;

    public LoadOrderInput() {
        super();
    }

	public void setOrdBookKey(String ordBookKey) {
		this.ordBookKey = ordBookKey;
	}
    
}
