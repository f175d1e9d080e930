/*
 * Read-only wrapper around one list of TituloOutput; no shown code assigns it.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import java.util.List;

public class FavoritosTitulosOutput
{
	private List<TituloOutput> listaTitulos;

	public List<TituloOutput> getListaTitulos()
	{
		return listaTitulos;
	}
}
