/*
 * Read-only result row for one security, with the same six fields as LovExchangeSecOutput plus
 * divCodigoTrabalho, isinCode, securityType and symbol.
 */
package com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans;

import java.math.BigDecimal;

public class LovInsOrderOutput
{
	private String descricaoDetalhada;

	private String divCodigoTrabalho;

	private String isinCode;

	/**
	 * roundPrice is the only numeric field; all others, including the suspension flag, are
	 * strings.
	 */
	private BigDecimal roundPrice;
	/**
	 * Held as a String, so it must be converted where a BigInteger id is expected, as in
	 * GraphicsQuotesInput.
	 */
	private String securityExchangeId;

	private String securityType;
	/**
	 * Titulo mercado suspenso.
	 */
	private String suspenso;

	private String symbol;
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

	public String getDivCodigoTrabalho()
	{
		return divCodigoTrabalho;
	}

	public String getIsinCode()
	{
		return isinCode;
	}

	public BigDecimal getRoundPrice()
	{
		return roundPrice;
	}

	public String getSecurityExchangeId()
	{
		return securityExchangeId;
	}

	public String getSecurityType()
	{
		return securityType;
	}

	public String getSuspenso()
	{
		return suspenso;
	}

	public String getSymbol()
	{
		return symbol;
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
