/*
 * Request body with eight string fields, each set by its own setter and left null if unset; it
 * holds the fields of FavoritesQuotesInput except pracaPrincipal, plus exchangeId, securityType
 * and symbol.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class QuotesByExchangeInput extends JSONRequestBody implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String exchangeId;
	private String filter;
	/**
	 * secType and securityType are separate fields with separate setters; setting one leaves the
	 * other unchanged.
	 */
	private String secType;
	/**
	 * Tipo de titulo.
	 */
	private String securityType;
	private String sort;
	/**
	 * Identificador de origem dos dados da cotacao.
	 */
	private String sourceId;
	/**
	 * Identificador da cotacao.
	 */
	private String symbol;
	/**
	 * Identificador do cliente realizador da operacao.
	 */
	private String userId;

	public void setExchangeId(String exchangeId)
	{
		this.exchangeId = exchangeId;
	}

	public void setFilter(String filter)
	{
		this.filter = filter;
	}

	public void setSecType(String secType)
	{
		this.secType = secType;
	}

	public void setSecurityType(String securityType)
	{
		this.securityType = securityType;
	}

	public void setSort(String sort)
	{
		this.sort = sort;
	}

	public void setSourceId(String sourceId)
	{
		this.sourceId = sourceId;
	}

	public void setSymbol(String symbol)
	{
		this.symbol = symbol;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}
}
