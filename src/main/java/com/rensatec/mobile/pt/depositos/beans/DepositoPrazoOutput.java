package com.rensatec.mobile.pt.depositos.beans;

import java.io.Serializable;

/**
 * Bean da Saída do Fluxo - Catalogo
 */
public class DepositoPrazoOutput implements Serializable {

    /** UID. */
    private static final long serialVersionUID = 1L;

    /**
     * O nome.
     */
    private String nome;

    /**
     * Produto.
     */
    private String produto;

    /**
     * SubProduto.
     */
    private String subProduto;

    /**
     * Retorna o um nome.
     * 
     * @return nome.
     */
    public String getNome() {
        // All three fields are strings and are null until set.
        return nome;
    }

    /**
     * Retorna um produto.
     * 
     * @return produto.
     */

    public String getProduto() {
        // produto and subProduto form the same pair that DadosDepositoInput and
        // DadosConfirmacaoInput take, also as strings.
        return produto;
    }

    /**
     * Retorna um subProduto.
     * 
     * @return o subProduto.
     */

    public String getSubProduto() {
        return subProduto;
    }

    /**
     * Define o nome.
     * 
     * @param nome
     *            o nome.
     */

    public void setNome(String nome) {
        // There is no check on nome, so null or empty is stored as given.
        this.nome = nome;
    }

    /**
     * Define um produto.
     * 
     * @param produto
     *            o produto.
     */
    public void setProduto(String produto) {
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
