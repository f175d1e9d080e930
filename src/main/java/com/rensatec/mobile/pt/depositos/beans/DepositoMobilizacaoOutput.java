package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;
import java.util.List;

/**
 * Bean de Entrada.
 */
public class DepositoMobilizacaoOutput implements Serializable {

    /** UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Numero da conta do capital.
     */
    private String contaCapital;

    /**
     * Número da conta juros.
     */
    private String contaJuros;

    /**
     * Data de expiração.
     */
    private List<String> dataExpiracao;

    /**
     * Saldo Mobilização.
     */
    private Valor saldoMobilizacao;

    /**
     * SubProduto.
     */
    private String subProduto;

    /**
     * Taxa bruta.
     */
    private Valor taxaBruta;

    /**
     * Taxa Juros.
     */
    private Valor taxaJuros;

    /**
     * Taxa líquida.
     */
    private Valor taxaLiquida;

    /**
     * Valor.
     */
    private Valor valor;

    /**
     * Retornar o número da conta capital.
     * 
     * @return o número da conta capital.
     */
    public String getContaCapital() {
        // contaCapital and contaJuros are separate account numbers, and each is null until set.
        return contaCapital;
    }

    /**
     * Retornar o número da conta juros.
     * 
     * @return o número da conta juros.
     */
    public String getContaJuros() {
        return contaJuros;
    }

    /**
     * Retornar a data de expiração.
     * 
     * @return a data de expiração.
     */
    public List<String> getDataExpiracao() {
        // Returns the stored list itself, not a copy.
        return dataExpiracao;
    }

    /**
     * Retornar o saldo da Mobilização.
     * 
     * @return o saldo da Mobilização.
     */
    public Valor getSaldoMobilizacao() {
        // Balances and rates here are Valor objects, not the BigDecimal used in
        // DepositoMobilizacaoInput.
        return saldoMobilizacao;
    }

    /**
     * Retornar o subProduct.
     * 
     * @return o subProduct.
     */
    public String getSubProduto() {
        return subProduto;
    }

    /**
     * Retornar a taxa bruta.
     * 
     * @return a taxa bruta.
     */
    public Valor getTaxaBruta() {
        // Gross, interest and net rates are three separate fields, and nothing here derives one
        // from another.
        return taxaBruta;
    }

    /**
     * Retornar a taxa juros.
     * 
     * @return a taxa juros.
     */
    public Valor getTaxaJuros() {
        return taxaJuros;
    }

    /**
     * Retornar a taxa líquida.
     * 
     * @return a taxa líquida.
     */
    public Valor getTaxaLiquida() {
        return taxaLiquida;
    }

    /**
     * Retornar o valor.
     * 
     * @return o valor.
     */
    public Valor getValor() {
        return valor;
    }

    /**
     * Definir o número de conta capital.
     * 
     * @param contaCapital
     *            o número de conta capital.
     */
    public void setContaCapital(String contaCapital) {
        this.contaCapital = contaCapital;
    }

    /**
     * Definir o número de conta juros.
     * 
     * @param contaJuros
     *            o númerode de conta juros.
     */
    public void setContaJuros(String contaJuros) {
        this.contaJuros = contaJuros;
    }

    /**
     * Definir a data de expiração.
     * 
     * @param dataExpiracao
     *            a data de expiração.
     */
    public void setDataExpiracao(List<String> dataExpiracao) {
        // Keeps the caller's list reference, so later changes to it show through getDataExpiracao.
        this.dataExpiracao = dataExpiracao;
    }

    /**
     * Definir o saldo da Mobilização.
     * 
     * @param saldoMobilizacao
     *            o saldo da Mobilização.
     */
    public void setSaldoMobilizacao(Valor saldoMobilizacao) {
        // Serializing this bean requires Valor to be Serializable as well.
        this.saldoMobilizacao = saldoMobilizacao;
    }

    /**
     * Definir o subProduct.
     * 
     * @param subProduto
     *            o subProduct.
     */
    public void setSubProduto(String subProduto) {
        this.subProduto = subProduto;
    }

    /**
     * Definir a taxa bruta.
     * 
     * @param taxaBruta
     *            a taxa bruta.
     */
    public void setTaxaBruta(Valor taxaBruta) {
        this.taxaBruta = taxaBruta;
    }

    /**
     * Definir a taxa juros.
     * 
     * @param taxaJuros
     *            a taxa juros.
     */
    public void setTaxaJuros(Valor taxaJuros) {
        this.taxaJuros = taxaJuros;
    }

    /**
     * Definir a taxa líquida.
     * 
     * @param taxaLiquida
     *            a taxa líquida.
     */
    public void setTaxaLiquida(Valor taxaLiquida) {
        this.taxaLiquida = taxaLiquida;
    }

    /**
     * Definir o valor.
     * 
     * @param valor
     *            o valor.
     */
    public void setValor(Valor valor) {
        this.valor = valor;
    }

}
