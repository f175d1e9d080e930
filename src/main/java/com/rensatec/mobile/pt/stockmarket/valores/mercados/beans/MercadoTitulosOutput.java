/*
 * Read-only wrapper around one list of TituloOutput, the same shape as FavoritosTitulosOutput.
 */
package com.rensatec.mobile.pt.stockmarket.valores.mercados.beans;

import java.util.List;

public class MercadoTitulosOutput
{
	private List<TituloOutput> listaTitulos;

	public List<TituloOutput> getListaTitulos()
	{
		return listaTitulos;
	}
}
