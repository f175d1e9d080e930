/*
 * Result of an order cancellation. Nothing here assigns its fields, so they stay null or false
 * unless something fills them reflectively.
 */
package com.rensatec.mobile.pt.stockmarket.valores.ordens.beans;

/**
 * Cancel Order Output
 *
 */
public class CancelOrderOutput {

    private String errorDescription;

    private String ordStatus;

    private boolean success;
	
	public String getErrorDescription() {
		return errorDescription;
	}

	public String getOrdStatus() {
		return ordStatus;
	}

	public boolean getSuccess() {
		return success;
	}
	
}
