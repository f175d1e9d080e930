/*
 * Request body carrying an exchange id and a praCodigo, both strings set by their own setters;
 * either stays null if not set.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class ExchangeInput extends JSONRequestBody implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String exchangeId;

	/**
	 * Identificador da Praça de cotação do Cliente.
	 */
	private String praCodigo;

	public void setExchangeId(String exchangeId)
	{
		this.exchangeId = exchangeId;
	}

	public void setPraCodigo(String praCodigo)
	{
		this.praCodigo = praCodigo;
	}
}
