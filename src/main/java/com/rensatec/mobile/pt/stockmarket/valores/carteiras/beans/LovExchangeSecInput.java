/*
 * Request body holding three string criteria, mnemonicaWeb, praCodigoWeb and ttwTipoTitulo, each
 * set by its own setter; any left unset stays null.
 */
package com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class LovExchangeSecInput extends JSONRequestBody implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Identificador do titulo.
	 */
	private String mnemonicaWeb;
	/**
	 * Praca de cotacao do Cliente.
	 */
	private String praCodigoWeb;
	/**
	 * Tipo do titulo.
	 */
	private String ttwTipoTitulo;

	/**
	 * Stores the argument as given; no trimming or case change is applied.
	 */
	public void setMnemonicaWeb(String mnemonicaWeb)
	{
		this.mnemonicaWeb = mnemonicaWeb;
	}

	public void setPraCodigoWeb(String praCodigoWeb)
	{
		this.praCodigoWeb = praCodigoWeb;
	}

	public void setTtwTipoTitulo(String ttwTipoTitulo)
	{
		this.ttwTipoTitulo = ttwTipoTitulo;
	}
}
