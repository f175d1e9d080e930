package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Bean de Entrada.
 */
public class ContratacaoDepositoOutput implements Serializable {

    /** UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Conta ordenante.
     */
    private String conta;

    /**
     * Conta deposito.
     */
    private String contaDeposito;

    /**
     * Data de expiração.
     */
    private List<String> dataExpiracao;

    /**
     * Data proxima liquidação.
     */
    private List<String> dataProximaLiquidacao;

    /**
     * Identificador de sequencia.
     */
    private Integer idSequencia;

    /**
     * Prazo.
     */
    private String prazoVencimento;

    /**
     * Taxa de juros.
     */
    private BigDecimal taxa;

    /**
     * Nome do titular.
     */
    private String titular;

    /**
     * Valor do deposito.
     */
    private Valor valor;

    /**
     * Retorna a conta ordenante.
     * 
     * @return conta da conta ordenante.
     */

    public String getConta() {
        // The ordering account is a plain string and stays null until setConta is called, since no
        // constructor sets it.
        return conta;
    }

    /**
     * Retorna a conta deposito.
     * 
     * @return conta deposito.
     */

    public String getContaDeposito() {
        return contaDeposito;
    }

    /**
     * Retornar a data de expiração.
     * 
     * @return data epxiração.
     */
    public List<String> getDataExpiracao() {
        // Expiry is a list of strings, not a single date. The stored list itself is returned, so
        // changes made by the caller show up in this bean.
        return dataExpiracao;
    }

    /**
     * Retorna a data de proxima liquidação.
     * 
     * @return data proxima liquidação.
     */

    public List<String> getDataProximaLiquidacao() {
        return dataProximaLiquidacao;
    }

    /**
     * Retornar o Id Sequencia.
     * 
     * @return Id de sequencia.
     */

    public Integer getIdSequencia() {
        // The sequence id is an Integer here, while DepositoSimulacaoInput and
        // DepositoMobilizacaoInput hold it as a String, so convert when passing it along.
        return idSequencia;
    }

    /**
     * Retorna o Prazo vencimento.
     * 
     * @return Prazo vencimento.
     */

    public String getPrazoVencimento() {
        return prazoVencimento;
    }

    /**
     * Retorna a Taxa de juros.
     * 
     * @return taxa de juros.
     */

    public BigDecimal getTaxa() {
        // The rate is kept as a BigDecimal so no binary rounding creeps in. It is null until set.
        return taxa;
    }

    /**
     * Retorna o nome do titular.
     * 
     * @return nome do titular.
     */

    public String getTitular() {
        return titular;
    }

    /**
     * Retorna o valor do deposito.
     * 
     * @return valor do deposito.
     */

    public Valor getValor() {
        // Serializing this bean also requires Valor to be Serializable, or the write fails.
        return valor;
    }

    /**
     * Define a conta ordenante.
     * 
     * @param conta
     *            da conta ordenante.
     */
    public void setConta(String conta) {
        this.conta = conta;
    }

    /**
     * Define o conta deposito.
     * 
     * @param contaDeposito
     *            numero conta deposito.
     */
    public void setContaDeposito(String contaDeposito) {
        this.contaDeposito = contaDeposito;
    }

    /**
     * Define a data de expiração.
     * 
     * @param dataExpiracao
     *            da data expiração.
     */
    public void setDataExpiracao(List<String> dataExpiracao) {
        // The caller's list is stored without a copy, so later edits to that list also change this
        // bean.
        this.dataExpiracao = dataExpiracao;
    }

    /**
     * Define a data proxima liquidação.
     * 
     * @param dataProximaLiquidacao
     *            da data proxima liquidação.
     */

    public void setDataProximaLiquidacao(List<String> dataProximaLiquidacao) {
        this.dataProximaLiquidacao = dataProximaLiquidacao;
    }

    /**
     * Define o Id de sequencia.
     * 
     * @param idSequencia
     *            numero de sequencia.
     */
    public void setIdSequencia(Integer idSequencia) {
        this.idSequencia = idSequencia;
    }

    /**
     * Define o prazo vencimento.
     * 
     * @param prazoVencimento
     *            prazo vencimento.
     */
    public void setPrazoVencimento(String prazoVencimento) {
        this.prazoVencimento = prazoVencimento;
    }

    /**
     * Define a taxa juros.
     * 
     * @param taxa
     *            taxa juros.
     */
    public void setTaxa(BigDecimal taxa) {
        this.taxa = taxa;
    }

    /**
     * Define o titular.
     * 
     * @param titular
     *            do deposito.
     */
    public void setTitular(String titular) {
        this.titular = titular;
    }

    /**
     * Define o valor do deposito.
     * 
     * @param valor
     *            do deposito.
     */
    public void setValor(Valor valor) {
        this.valor = valor;
    }

}
