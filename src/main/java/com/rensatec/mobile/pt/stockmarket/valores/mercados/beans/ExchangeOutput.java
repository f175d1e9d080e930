/*
 * Read-only exchange entry with a description, an exchange id and a praCodigo, matching the two
 * fields ExchangeInput sends.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import java.io.Serializable;

public class ExchangeOutput implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String exchangeDescr;
	private String exchangeId;
	private String praCodigo;

	public String getExchangeDescr()
	{
		return exchangeDescr;
	}

	public String getExchangeId()
	{
		return exchangeId;
	}

	public String getPraCodigo()
	{
		return praCodigo;
	}
}
