/*
 * Request body holding client and cctit identifiers as BigInteger and four string criteria; it
 * carries the same three strings as LovExchangeSecInput plus the client, cctit and tpmovCodigo
 * fields, each set through its own setter.
 */
package com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigInteger;

public class LovInsOrderInput extends JSONRequestBody implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Identificador unico do cliente.
	 */
	private BigInteger cliCodigo;
	/**
	 * Identificador da conta valores.
	 */
	private BigInteger cctitCodigo;
	/**
	 * Identificador da mnemonica.
	 */
	private String mnemonicaWeb;
	/**
	 * Praca de cotacao do Cliente.
	 */
	private String praCodigoWeb;
	/**
	 * Tipo de movimento.
	 */
	private String tpmovCodigo;
	/**
	 * Tipo de titulo.
	 */
	private String ttwTipoTitulo;

	/**
	 * Each setter stores its argument unchanged; a field never set stays null, with no defaulting
	 * here.
	 */
	public void setCctitCodigo(BigInteger cctitCodigo)
	{
		this.cctitCodigo = cctitCodigo;
	}

	public void setCliCodigo(BigInteger cliCodigo)
	{
		this.cliCodigo = cliCodigo;
	}

	public void setMnemonicaWeb(String mnemonicaWeb)
	{
		this.mnemonicaWeb = mnemonicaWeb;
	}

	public void setPraCodigoWeb(String praCodigoWeb)
	{
		this.praCodigoWeb = praCodigoWeb;
	}

	public void setTpmovCodigo(String tpmovCodigo)
	{
		this.tpmovCodigo = tpmovCodigo;
	}

	public void setTtwTipoTitulo(String ttwTipoTitulo)
	{
		this.ttwTipoTitulo = ttwTipoTitulo;
	}
}
