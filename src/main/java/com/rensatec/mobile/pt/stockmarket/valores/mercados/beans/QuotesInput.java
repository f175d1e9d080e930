/*
 * Carries four string request parameters, exchangeId, securityType, symbol and userId, each
 * written through its own setter; the class declares no getters.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class QuotesInput extends JSONRequestBody implements Serializable{
	
	/**
	 * Declared because the class is Serializable. Changing it breaks reading instances serialized
	 * before.
	 */
	private static final long serialVersionUID = 1L;
	
	private String exchangeId;
	private String securityType;
	private String symbol;
	private String userId;
	
	public void setExchangeId(String exchangeId) {
		this.exchangeId = exchangeId;
	}
	public void setSecurityType(String securityType) {
		this.securityType = securityType;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
}
