/*
 * Read-only list of account summaries plus an available balance typed as Valor, whereas each
 * entry's own amount is a plain BigDecimal.
 */
package com.rensatec.mobile.pt.contas.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;
import java.util.List;

public class ContasOutput implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ContaOutput> contas;
	private Valor saldoDisponivel;

	public List<ContaOutput> getContas() {
		return contas;
	}

	public Valor getSaldoDisponivel() {
		return saldoDisponivel;
	}
}
