/*
 * Read-only account movement: operation and value dates, two description lines, a list of details
 * with a boolean indicadorDetalhe, and the amount and balance as Valor objects.
 */
package com.rensatec.mobile.pt.contas.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;
import java.util.List;

public class MovimentoOutput implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both dates are lists of strings rather than single values, so callers have to pick or join
	 * the entries themselves.
	 */
	private List<String> dataOperacao;
	private List<String> dataValor;
	private String descricao1;
	private String descricao2;
	private List<String> detalhes;
	private boolean indicadorDetalhe;
	private Valor saldo;
	private Valor valor;

	public List<String> getDataOperacao() {
		return dataOperacao;
	}

	public List<String> getDataValor() {
		return dataValor;
	}

	public String getDescricao1() {
		return descricao1;
	}

	public String getDescricao2() {
		return descricao2;
	}

	public List<String> getDetalhes() {
		return detalhes;
	}

	public Valor getSaldo() {
		return saldo;
	}

	public Valor getValor() {
		return valor;
	}

	public boolean isIndicadorDetalhe() {
		return indicadorDetalhe;
	}
	
}
