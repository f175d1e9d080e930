/*
 * Serializable group of AgregadorProduto aggregates with a name, total value and sort position,
 * shaped like GrupoProdutosOutput but one level up, since each entry holds its own product list.
 */
package com.rensatec.mobile.pt.posicaoglobal.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PosicaoGlobalGrupoOutput implements Serializable,
		Comparable<PosicaoGlobalGrupoOutput> {

	public String getNome() {
		return nome;
	}

	private static final long serialVersionUID = 1L;

	private String nome;

	private List<AgregadorProduto> produtos;

	private BigDecimal valorTotal;

	private int ordem;

	public int getOrdem() {
		return ordem;
	}

	public List<AgregadorProduto> getProdutos() {
		return produtos;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	/**
	 * False when the list is null or empty.
	 */
	public boolean hasProdutos() {
		return (produtos != null) && !produtos.isEmpty();
	}

	/**
	 * Ascending by ordem, so a group with ordem 2 sorts before one with 4, and equal ordem gives
	 * 0.
	 */
	@Override
	public int compareTo(final PosicaoGlobalGrupoOutput another) {
		return Integer.valueOf(ordem)
				.compareTo(Integer.valueOf(another.getOrdem()));
	}

}
