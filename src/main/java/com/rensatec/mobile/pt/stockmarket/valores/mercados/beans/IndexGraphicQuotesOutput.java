/*
 * Read-only index chart point with the same price, volume and variation fields as
 * GraphicsQuotesOutput, but without openPx and quoteDttm and with entryDate as a single string.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import java.math.BigDecimal;

public class IndexGraphicQuotesOutput
{

	private BigDecimal closePx;

	/**
	 * A single String, so code shared with GraphicsQuotesOutput cannot treat entryDate the same
	 * way as there, where it is a List.
	 */
	private String entryDate;

	private BigDecimal entryPx;

	private String entryTime;

	private String entryType;

	private String exchangeId;

	private BigDecimal highPx;

	private BigDecimal lowPx;

	private String securityType;

	private String symbol;

	private BigDecimal totalVolumeTraded;

	private BigDecimal variationPctg;

	/**
	 * vwap is a String, unlike the BigDecimal prices.
	 */
	private String vwap;

	public BigDecimal getClosePx()
	{
		return closePx;
	}

	public String getEntryDate()
	{
		return entryDate;
	}

	public BigDecimal getEntryPx()
	{
		return entryPx;
	}

	public String getEntryTime()
	{
		return entryTime;
	}

	public String getEntryType()
	{
		return entryType;
	}

	public String getExchangeId()
	{
		return exchangeId;
	}

	public BigDecimal getHighPx()
	{
		return highPx;
	}

	public BigDecimal getLowPx()
	{
		return lowPx;
	}

	public String getSecurityType()
	{
		return securityType;
	}

	public String getSymbol()
	{
		return symbol;
	}

	public BigDecimal getTotalVolumeTraded()
	{
		return totalVolumeTraded;
	}

	public BigDecimal getVariationPctg()
	{
		return variationPctg;
	}

	public String getVwap()
	{
		return vwap;
	}
}
