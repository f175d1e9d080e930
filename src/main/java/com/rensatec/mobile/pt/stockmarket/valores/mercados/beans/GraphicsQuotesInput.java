/*
 * Request body for chart quotes: a period, a BigInteger securityExchangeId, a session date string
 * and a userId, each set by its own setter.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigInteger;

public class GraphicsQuotesInput extends JSONRequestBody implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * period and sessionDate are unparsed strings; no format check happens here.
	 */
	private String period;

	/**
	 * Identificador da cotação.
	 */
	private BigInteger securityExchangeId;

	private String sessionDate;

	/**
	 * Identificador do cliente realizador da operação.
	 */
	private String userId;

	public void setPeriod(String period)
	{
		this.period = period;
	}

	/**
	 * Takes a BigInteger while the Lov outputs return this id as a String, so callers convert,
	 * e.g. new BigInteger("123").
	 */
	public void setSecurityExchangeId(BigInteger securityExchangeId)
	{
		this.securityExchangeId = securityExchangeId;
	}

	public void setSessionDate(String sessionDate)
	{
		this.sessionDate = sessionDate;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

}
