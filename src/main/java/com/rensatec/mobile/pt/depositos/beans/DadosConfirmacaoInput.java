package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Bean de saida do servico.
 */
public class DadosConfirmacaoInput extends JSONRequestBody implements Serializable {

    /** UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Dias vencimento.
     */
    private Integer diasVencimento;

    /**
     * Produto.
     */
    private String produto;

    /**
     * SubProduto.
     */
    private String subProduto;

    /**
     * Valor.
     */
    private BigDecimal valor;

    /**
     * Retornar os dias vencimento.
     * 
     * @return dias vencimento.
     */
    public Integer getDiasVencimento() {
        // Days to maturity is an Integer rather than an int, so it can be null when never set.
        return diasVencimento;
    }

    /**
     * Retornar o produto.
     * 
     * @return produto
     */
    public String getProduto() {
        return produto;
    }

    /**
     * Retornar o subProduto
     * 
     * @return subProduto.
     */
    public String getSubProduto() {
        return subProduto;
    }

    /**
     * Retorna o valor.
     * 
     * @return valor.
     */
    public BigDecimal getValor() {
        // The amount is a BigDecimal, so compare it with compareTo rather than equals, because
        // equals also compares scale (2.0 is not equal to 2.00).
        return valor;
    }

    /**
     * Define dias vencimento.
     * 
     * @param diasVencimento
     *            os dias de vencimento.
     */
    public void setDiasVencimento(Integer diasVencimento) {
        this.diasVencimento = diasVencimento;
    }

    /**
     * Define um produto.
     * 
     * @param produto
     *            o produto.
     */
    public void setProduto(String produto) {
        // Product and subproduct are plain strings and nothing checks them here.
        // DadosDepositoInput and DepositoPrazoOutput carry the same pair as strings too.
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

    /**
     * Define o valor
     * 
     * @param valor
     *            o valor.
     */
    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

}
