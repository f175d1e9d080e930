/*
 * Read-only event result: id, start and end times as strings, descriptions, state, type and reply
 * details.
 */
package com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans;

import java.math.BigInteger;

public class EventsOutput
{
	/**
	 * A String here, while EventsInput takes eveTitId as a BigInteger, so it needs converting when
	 * sent back.
	 */
	private String eveTitId;

	private String evtDatahoraFim;

	private String evtDatahoraIni;

	private String evtDescWeb;

	private String evtEstado;

	private String evtTipoDescWeb;

	private BigInteger numeroRespostas;

	/**
	 * A String, not a boolean, so callers compare its text.
	 */
	private String permiteResposta;

	private String tipoEventoSifox;

	public String getEveTitId()
	{
		return eveTitId;
	}

	public String getEvtDatahoraFim()
	{
		return evtDatahoraFim;
	}

	public String getEvtDatahoraIni()
	{
		return evtDatahoraIni;
	}

	public String getEvtDescWeb()
	{
		return evtDescWeb;
	}

	public String getEvtEstado()
	{
		return evtEstado;
	}

	public String getEvtTipoDescWeb()
	{
		return evtTipoDescWeb;
	}

	public BigInteger getNumeroRespostas()
	{
		return numeroRespostas;
	}

	public String getPermiteResposta()
	{
		return permiteResposta;
	}

	public String getTipoEventoSifox()
	{
		return tipoEventoSifox;
	}
}
