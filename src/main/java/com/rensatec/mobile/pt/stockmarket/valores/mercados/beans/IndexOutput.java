/*
 * Read-only description of one index, extending BaseQuoteOutput: its cabaz, description,
 * identifiers, ISIN, type, symbol and mnemonicaWeb, plus the disponivelCotacoes flag.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import java.math.BigInteger;

public class IndexOutput extends BaseQuoteOutput
{
	/**
	 * Own version id, separate from BaseQuoteOutput's, since each Serializable class in the
	 * hierarchy carries its own.
	 */
	private static final long serialVersionUID = 1L;

	private String cabaz;

	/**
	 * A String, so it is compared as text rather than tested as a boolean.
	 */
	private String disponivelCotacoes;

	private String exchangeId;

	private String indexDescr;

	private String indexId;

	private String isinCode;

	private BigInteger securityExchangeId;

	private String securityType;
	private String symbol;

	private String mnemonicaWeb;


	public String getCabaz()
	{
		return cabaz;
	}

	public String getDisponivelCotacoes()
	{
		return disponivelCotacoes;
	}

	public String getExchangeId()
	{
		return exchangeId;
	}

	public String getIndexDescr()
	{
		return indexDescr;
	}

	public String getIndexId()
	{
		return indexId;
	}

	public String getIsinCode()
	{
		return isinCode;
	}

	public String getMnemonicaWeb()
	{
		return mnemonicaWeb;
	}

	public BigInteger getSecurityExchangeId()
	{
		return securityExchangeId;
	}

	public String getSecurityType()
	{
		return securityType;
	}

	public String getSymbol()
	{
		return symbol;
	}
}
