/*
 * Read-only holder pairing a list of TituloOutput entries with one BigDecimal total; no shown code
 * assigns either field.
 */
package com.rensatec.mobile.pt.stockmarket.valores.carteiras.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.TituloOutput;

import java.math.BigDecimal;
import java.util.List;

public class CarteiraOutput
{
	private List<TituloOutput> listaTitulos;

	private BigDecimal valorizacaoTotal;

	public List<TituloOutput> getListaTitulos()
	{
		return listaTitulos;
	}

	public BigDecimal getValorizacaoTotal()
	{
		return valorizacaoTotal;
	}

}
