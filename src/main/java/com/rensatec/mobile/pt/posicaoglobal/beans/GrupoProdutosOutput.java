/*
 * Serializable group of ProdutoOutput items with a name, a total value and a sort position; groups
 * sort by ordem, and hasProdutos lets callers skip groups with nothing to show.
 */
package com.rensatec.mobile.pt.posicaoglobal.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GrupoProdutosOutput implements Serializable, Comparable<GrupoProdutosOutput> {

	private static final long serialVersionUID = 1L;

	private String nome;

	private List<ProdutoOutput> produtos;

	private BigDecimal valorTotal;

	private int ordem;

	public String getNome() {
		return nome;
	}

	public int getOrdem() {
		return ordem;
	}

	public List<ProdutoOutput> getProdutos() {
		return produtos;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	/**
	 * False both when the list is null and when it is empty.
	 */
	public boolean hasProdutos() {
		return (produtos != null) && !produtos.isEmpty();
	}

	/**
	 * Ascending by ordem only; groups with equal ordem compare as equal whatever their names or
	 * totals.
	 */
	@Override
	public int compareTo(final GrupoProdutosOutput another) {
		return Integer.valueOf(ordem).compareTo(Integer.valueOf(another.getOrdem()));
	}

}
