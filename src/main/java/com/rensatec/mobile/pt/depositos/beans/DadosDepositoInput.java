package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Bean de saida do servico.
 */
public class DadosDepositoInput extends JSONRequestBody implements Serializable {

    /** UID. */
    private static final long serialVersionUID = 1L;
    /**
     * Produto.
     */
    private String produto;

    /**
     * SubProduto.
     */
    private String subProduto;

    /**
     * Retornar um produto.
     * 
     * @return produto.
     */
    public String getProduto() {
        // Returns null until setProduto is called, since no constructor takes a product.
        return produto;
    }

    /**
     * Retornar um subProduto.
     * 
     * @return subProduto.
     */

    public String getSubProduto() {
        return subProduto;
    }

    /**
     * Define um Produto.
     * 
     * @param produto
     *            o produto.
     */
    public void setProduto(String produto) {
        // There is no validation, so null or empty values are stored exactly as given.
        this.produto = produto;
    }

    /**
     * Define o subProduto.
     * 
     * @param subProduto
     *            o subProduto.
     */

    public void setSubProduto(String subProduto) {
        this.subProduto = subProduto;
    }

}
