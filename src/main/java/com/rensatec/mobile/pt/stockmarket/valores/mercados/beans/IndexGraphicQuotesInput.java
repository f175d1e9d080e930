/*
 * Request body for index chart quotes keyed by a symbol string rather than the BigInteger
 * securityExchangeId used in GraphicsQuotesInput, plus period and session date.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class IndexGraphicQuotesInput extends JSONRequestBody implements Serializable
{

	private static final long serialVersionUID = 1L;

	private String period;

	private String sessionDate;

	/**
	 * Identificador da cotação.
	 */
	private String symbol;

	public void setPeriod(String period)
	{
		this.period = period;
	}

	public void setSessionDate(String sessionDate)
	{
		this.sessionDate = sessionDate;
	}

	public void setSymbol(String symbol)
	{
		this.symbol = symbol;
	}

}
