/*
 * Request body carrying the four identifiers for a consent lookup. Values come from the
 * constructor or the setters, and the class exposes no getters.
 */
package com.rensatec.mobile.pt.consentimentos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class ConsentimentosInput extends JSONRequestBody implements
		Serializable {

	private String userReference;
	private String customerId;
	private String tppId;
	private String userId;
	

	/**
	 * The parameter order is userId, customerId, tppId, userReference, unlike the field order; all
	 * four are Strings, so a swapped argument still compiles.
	 */
	public ConsentimentosInput(String userId, String customerId,
			String tppId, String userReference) {
		this.userId = userId;
		this.customerId = customerId;
		this.tppId = tppId;
		this.userReference = userReference;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setTppId(String tppId) {
		this.tppId = tppId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserReference(String userReference) {
		this.userReference = userReference;
	}
}
