/*
 * Read-only dossier result: cctit code, short description, default flag, and total and available
 * quantities.
 */
package com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

public class DossierOutput implements Serializable
{

	private static final long serialVersionUID = 1L;

	private BigInteger cctitCodigo;

	private String descricaoResumida;

	/**
	 * Primitive, so it defaults to false when never set, while the other fields default to null.
	 */
	private boolean isDefault;

	private BigDecimal qtd;

	private BigDecimal qtdDisponivel;

	public BigInteger getCctitCodigo()
	{
		return cctitCodigo;
	}

	public String getDescricaoResumida()
	{
		return descricaoResumida;
	}

	/**
	 * Exposes qtdDisponivel under a shorter name.
	 */
	public BigDecimal getDisponivel()
	{
		return qtdDisponivel;
	}

	public BigDecimal getQtd()
	{
		return qtd;
	}

	public boolean isDefault()
	{
		return isDefault;
	}

}
