/*
 * Serializable holder for a product aggregate: an id, a display label and a list of ProdutoOutput
 * items.
 */
package com.rensatec.mobile.pt.posicaoglobal.beans;

import java.io.Serializable;
import java.util.List;

public class AgregadorProduto implements Serializable {
	
	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public List<ProdutoOutput> getProdutos() {
		return produtos;
	}

	private static final long serialVersionUID = 1L;

	private String id;

	private String label;

	/**
	 * Only the label has a setter here; id and produtos are exposed read-only.
	 */
	private List<ProdutoOutput> produtos;

	public void setLabel(final String label) {
		this.label = label;
	}

}
