/*
 * Result of a term-deposit listing: linked accounts, the deposits and a minimum value, of which
 * only the deposit list can be replaced after creation.
 */
package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.contas.beans.InfoContaReduzidaOutput;

import java.math.BigDecimal;
import java.util.List;

public class ListaDepositoPrazoOutput {
	private List<InfoContaReduzidaOutput> listaContas;

	private List<DepositoPrazoOutput> listaDepositos;

	private BigDecimal valorMinimo;

	/**
	 * The getter name differs from the field name, so name-based property mapping exposes this
	 * list as "contas".
	 */
	public List<InfoContaReduzidaOutput> getContas() {
		return this.listaContas;
	}

	public List<DepositoPrazoOutput> getListaDepositos() {
		return this.listaDepositos;
	}

	public BigDecimal getValorMinimo() {
		return this.valorMinimo;
	}

	public void setListaDepositos(
			List<DepositoPrazoOutput> listaDepositos) {
		this.listaDepositos = listaDepositos;
	}

}
