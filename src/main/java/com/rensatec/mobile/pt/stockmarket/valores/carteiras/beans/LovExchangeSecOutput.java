/*
 * Read-only result row for one security: detailed description, a BigDecimal roundPrice, exchange
 * id, suspension flag, code and mnemonic.
 */
package com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans;

import java.math.BigDecimal;

public class LovExchangeSecOutput
{
	private String descricaoDetalhada;
	private BigDecimal roundPrice;
	/**
	 * A String here, though GraphicsQuotesInput takes securityExchangeId as a BigInteger.
	 */
	private String securityExchangeId;
	/**
	 * Titulo mercado suspenso.
	 */
	private String suspenso;
	/**
	 * Codigo do titulo.
	 */
	private String titCodigo;
	/**
	 * Mnemonica do titulo.
	 */
	private String titMnemonica;

	public String getDescricaoDetalhada()
	{
		return descricaoDetalhada;
	}

	public BigDecimal getRoundPrice()
	{
		return roundPrice;
	}

	public String getSecurityExchangeId()
	{
		return securityExchangeId;
	}

	public String getSuspenso()
	{
		return suspenso;
	}

	public String getTitCodigo()
	{
		return titCodigo;
	}

	public String getTitMnemonica()
	{
		return titMnemonica;
	}
}
