/*
 * Read-only chart point with open, high, low, close and entry prices, volume, variation percentage
 * and vwap, plus date and time fields; none has a setter here.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import java.math.BigDecimal;
import java.util.List;

public class GraphicsQuotesOutput
{
	private BigDecimal closePx;

	/**
	 * entryDate and quoteDttm are lists of strings, not single values, unlike entryDate in
	 * IndexGraphicQuotesOutput.
	 */
	private List<String> entryDate;

	private BigDecimal entryPx;

	private String entryTime;

	private String entryType;

	private String exchangeId;

	private BigDecimal highPx;

	private BigDecimal lowPx;

	private BigDecimal openPx;

	private List<String> quoteDttm;

	private String securityType;

	private String symbol;

	private BigDecimal totalVolumeTraded;

	private BigDecimal variationPctg;

	/**
	 * vwap is a String while the other price fields are BigDecimal, so it needs parsing before
	 * arithmetic.
	 */
	private String vwap;

	public BigDecimal getClosePx()
	{
		return closePx;
	}

	public List<String> getEntryDate()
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

	public BigDecimal getOpenPx()
	{
		return openPx;
	}

	public List<String> getQuoteDttm()
	{
		return quoteDttm;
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
