/*
 * Request body with six string fields, filter, pracaPrincipal, secType, sort, sourceId and userId,
 * each set by its own setter and null if unset.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class FavoritesQuotesInput extends JSONRequestBody implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * filter and sort are free strings; their accepted values are not checked here.
	 */
	private String filter;

	private String pracaPrincipal;

	private String secType;

	private String sort;

	private String sourceId;

	/**
	 * userId is a String, as in GraphicsQuotesInput and QuotesByExchangeInput.
	 */
	private String userId;

	public void setFilter(String filter)
	{
		this.filter = filter;
	}

	public void setPracaPrincipal(String pracaPrincipal)
	{
		this.pracaPrincipal = pracaPrincipal;
	}

	public void setSecType(String secType)
	{
		this.secType = secType;
	}

	public void setSort(String sort)
	{
		this.sort = sort;
	}

	public void setSourceId(String sourceId)
	{
		this.sourceId = sourceId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}
}
