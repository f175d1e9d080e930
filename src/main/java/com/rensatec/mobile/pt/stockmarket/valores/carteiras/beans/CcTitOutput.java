/*
 * Read-only result for one cctit entry holding two BigInteger identifiers and two descriptions,
 * plus a factory for separator entries.
 */
package com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans;

import java.io.Serializable;
import java.math.BigInteger;

public class CcTitOutput implements Serializable
{
	private static final long serialVersionUID = 1L;

	private BigInteger cctitCodigo;

	private BigInteger cctitIdentifUnico;

	private String descricaoDetalhada;

	private String descricaoResumida;

	/**
	 * Sets only the short description and the unique identifier, so cctitCodigo and
	 * descricaoDetalhada stay null and readers of separator entries must handle null.
	 */
	public static CcTitOutput separatorEntry(String descricaoResumida, BigInteger cctitIdentifUnico)
	{
		CcTitOutput ccTitOutput = new CcTitOutput();
		ccTitOutput.descricaoResumida = descricaoResumida;
		ccTitOutput.cctitIdentifUnico = cctitIdentifUnico;
		return ccTitOutput;
	}

	public BigInteger getCctitCodigo()
	{
		return cctitCodigo;
	}

	public BigInteger getCctitIdentifUnico()
	{
		return cctitIdentifUnico;
	}

	public String getDescricaoDetalhada()
	{
		return descricaoDetalhada;
	}

	public String getDescricaoResumida()
	{
		return descricaoResumida;
	}


}
