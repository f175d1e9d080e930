package com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Setters only; unset ids stay null.
 */
public class PortfolioValueInput extends JSONRequestBody implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Identificador unico do cliente.
	 */
	private BigInteger cliCodigo;
	/**
	 * Identificador da conta valores do cliente.
	 */
	private BigInteger cctitCodigo;
	/**
	 * Identificador da praca de cotacao do cliente.
	 */
	private String praCodigo;

	public void setCctitCodigo(BigInteger cctitCodigo)
	{
		this.cctitCodigo = cctitCodigo;
	}

	public void setCliCodigo(BigInteger cliCodigo)
	{
		this.cliCodigo = cliCodigo;
	}

	/**
	 * The field is named praCodigo here, while LovInsOrderInput and LovExchangeSecInput use
	 * praCodigoWeb.
	 */
	public void setPraCodigo(String praCodigo)
	{
		this.praCodigo = praCodigo;
	}
}
