/*
 * Response bean grouping the deposit options (CatalogoDepositoOutput) of one product and
 * sub-product. The produto and subProduto strings have the same names as fields of
 * ContratacaoDepositoInput.
 */
package com.rensatec.mobile.pt.depositos.beans;

import java.io.Serializable;
import java.util.List;

public class CatalogoDetalheOutput implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * May be null or empty; the getter returns this same list, not a copy.
	 */
	private List<CatalogoDepositoOutput> catalogoDepositoLista;

	private String produto;

	private String subProduto;

	public List<CatalogoDepositoOutput> getCatalogoDepositoLista() {
		return catalogoDepositoLista;
	}

	public String getProduto() {
		return produto;
	}

	public String getSubProduto() {
		return subProduto;
	}

	public void setCatalogoDepositoLista(List<CatalogoDepositoOutput> catalogoDepositoLista) {
		this.catalogoDepositoLista = catalogoDepositoLista;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public void setSubProduto(String subProduto) {
		this.subProduto = subProduto;
	}

}
