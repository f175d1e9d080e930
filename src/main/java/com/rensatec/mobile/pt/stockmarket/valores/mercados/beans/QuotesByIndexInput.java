/*
 * Request body with an indexId plus filter and sort strings, each set by its own setter; unlike
 * QuotesByExchangeInput it carries no user or source id.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class QuotesByIndexInput extends JSONRequestBody implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String filter;

	/**
	 * Identificador do indice.
	 */
	private String indexId;

	private String sort;

	public void setFilter(String filter)
	{
		this.filter = filter;
	}

	public void setIndexId(String indexId)
	{
		this.indexId = indexId;
	}

	public void setSort(String sort)
	{
		this.sort = sort;
	}
}
