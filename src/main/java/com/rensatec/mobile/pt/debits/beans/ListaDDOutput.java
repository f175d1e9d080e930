/*
 * Response bean for a list of direct debits. It holds the DDOutput items, a Boolean indicePagina
 * flag and the last creditor and authorization number, whose names match the fields in
 * ListaDDInput.
 */
package com.rensatec.mobile.pt.debits.beans;

import java.io.Serializable;
import java.util.List;

public class ListaDDOutput implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A Boolean wrapper, so it can be null as well as true or false; unboxing a null value throws
	 * a NullPointerException.
	 */
	private Boolean indicePagina;

	private List<DDOutput> listaDebitos;

	private String ultimoCredor;

	private String ultimoNumAutoriz;

	public Boolean getIndicePagina() {
		return indicePagina;
	}

	/**
	 * Returns the stored list itself, not a copy, and may return null.
	 */
	public List<DDOutput> getListaDebitos() {
		return listaDebitos;
	}

	public String getUltimoCredor() {
		return ultimoCredor;
	}

	public String getUltimoNumAutoriz() {
		return ultimoNumAutoriz;
	}

	public void setIndicePagina(Boolean indicePagina) {
		this.indicePagina = indicePagina;
	}

	public void setListaDebitos(List<DDOutput> listaDebitos) {
		this.listaDebitos = listaDebitos;
	}

	public void setUltimoCredor(String ultimoCredor) {
		this.ultimoCredor = ultimoCredor;
	}

	public void setUltimoNumAutoriz(String ultimoNumAutoriz) {
		this.ultimoNumAutoriz = ultimoNumAutoriz;
	}

}
