/*
 * Request body for an events query, holding client and cctit identifiers, a date range, an event
 * id, a state, a language and an event type; each is set through its own setter with no validation
 * or defaulting.
 */
package com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigInteger;

public class EventsInput extends JSONRequestBody implements Serializable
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
	 * Start and end of the date range are kept as unparsed strings; nothing here checks their
	 * format or that dataIni comes before dataFim.
	 */
	private String dataIni;

	private String dataFim;

	private BigInteger eveTitId;

	private String evtEstado;

	private String languageId;

	private String tipoEvento;

	public void setCctitCodigo(BigInteger cctitCodigo)
	{
		this.cctitCodigo = cctitCodigo;
	}

	public void setCliCodigo(BigInteger cliCodigo)
	{
		this.cliCodigo = cliCodigo;
	}

	public void setDataFim(String dataFim)
	{
		this.dataFim = dataFim;
	}

	public void setDataIni(String dataIni)
	{
		this.dataIni = dataIni;
	}

	public void setEveTitId(BigInteger eveTitId)
	{
		this.eveTitId = eveTitId;
	}

	public void setEvtEstado(String evtEstado)
	{
		this.evtEstado = evtEstado;
	}

	public void setLanguageId(String languageId)
	{
		this.languageId = languageId;
	}

	public void setTipoEvento(String tipoEvento)
	{
		this.tipoEvento = tipoEvento;
	}
}
