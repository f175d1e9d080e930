package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Bean de Entrada.
 * 
 */
public class DepositoSimulacaoOutput implements Serializable {

    /** UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Balanço.
     */
    private Valor balanco;

    /**
     * cabeçalho.
     */
    private String cabecalho;

    /**
     * Número da conta capital.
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
     * Dias liquidados.
     */
    private Integer diasLiquidados;

    /**
     * Saldo Mobilização.
     */
    private Valor saldoMobilizacao;

    /**
     * SubProduto.
     */
    private String subProduto;

    /**
     * Taxa Aplicada.
     */
    private BigDecimal taxaAplicada;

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
     * Retornar o balanço.
     * 
     * @return balanço.
     */
    public Valor getBalanco() {
        // balanco, saldoMobilizacao, the three rates and valor are Valor objects, and only
        // taxaAplicada is a BigDecimal.
        return balanco;
    }

    /**
     * Retornar o cabeçalho.
     * 
     * @return cabeçalho.
     */
    public String getCabecalho() {
        // cabecalho has a getter but no setter in this class, so it is null in any instance filled
        // only through setters.
        return cabecalho;
    }

    /**
     * Retornar o número da conta capital.
     * 
     * @return o número da conta capital.
     */
    public String getContaCapital() {
        // This holds the same accounts, balance, rates and value as DepositoMobilizacaoOutput,
        // plus balanco, cabecalho, diasLiquidados and taxaAplicada.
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
        // Returns the stored list, not a copy.
        return dataExpiracao;
    }

    /**
     * Retornar os dias liquidados.
     * 
     * @return os dias liquidados.
     */
    public Integer getDiasLiquidados() {
        // This is an Integer, so it can be null, and DepositoMobilizacaoInput takes the same value
        // as a String.
        return diasLiquidados;
    }

    /**
     * Retornar o saldo da Mobilização.
     * 
     * @return o saldo da Mobilização.
     */
    public Valor getSaldoMobilizacao() {
        return saldoMobilizacao;
    }

    /**
     * Retornar o subProduc.
     * 
     * @return o subProduc.
     */
    public String getSubProduto() {
        return subProduto;
    }

    /**
     * Retornar a taxa Aplicada.
     * 
     * @return a taxa Aplicada.
     */
    public BigDecimal getTaxaAplicada() {
        // taxaAplicada is the only rate kept as a BigDecimal, while DepositoMobilizacaoInput takes
        // its rate as a String.
        return taxaAplicada;
    }

    /**
     * Retornar a taxa bruta.
     * 
     * @return a taxa bruta.
     */
    public Valor getTaxaBruta() {
        // Gross, interest and net rates are separate, and nothing here derives one from another.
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
     * Definir o balanço.
     * 
     * @param balanco
     *            o balanço.
     */
    public void setBalanco(Valor balanco) {
        this.balanco = balanco;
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
     *            o número de conta juros.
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
        // Keeps the caller's list without copying it.
        this.dataExpiracao = dataExpiracao;
    }

    /**
     * Definir os dias liquidados.
     * 
     * @param diasLiquidados
     *            os dias liquidados.
     */
    public void setDiasLiquidados(Integer diasLiquidados) {
        this.diasLiquidados = diasLiquidados;
    }

    /**
     * Definir o saldo da Mobilização.
     * 
     * @param saldoMobilizacao
     *            o saldo da Mobilização.
     */
    public void setSaldoMobilizacao(Valor saldoMobilizacao) {
        this.saldoMobilizacao = saldoMobilizacao;
    }

    /**
     * Definir o subProduc.
     * 
     * @param subProduto
     *            o subProduc.
     */
    public void setSubProduto(String subProduto) {
        this.subProduto = subProduto;
    }

    /**
     * Definir a taxa Aplicada.
     * 
     * @param taxaAplicada
     *            a taxa Aplicada.
     */
    public void setTaxaAplicada(BigDecimal taxaAplicada) {
        // Stored as given, with no scale or range enforced.
        this.taxaAplicada = taxaAplicada;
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
