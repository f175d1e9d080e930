package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;
import java.util.List;

/**
 * Bean de Entrada.
 */
public class DepositoOutput implements Serializable {

    /** UID. */
    private static final long serialVersionUID = 1L;

    /**
     * alias.
     */
    private String alias;

    /**
     * Data expiração.
     */
    private List<String> dataExpiracao;

    /**
     * Descritivo.
     */
    private String descritivo;

    /**
     * Número da conta.
     */
    private String numeroConta;

    /**
     * Tipo.
     */
    private String tipo;

    /**
     * Valor.
     */
    private Valor valor;

    /**
     * Retorna versão alias.
     * 
     * @return versão alias.
     */
    public String getAlias() {
        // alias, descritivo and tipo are free strings and are null until set.
        return alias;
    }

    /**
     * Retorna a data de expiração.
     * 
     * @return data de expiração.
     */
    public List<String> getDataExpiracao() {
        // Returns the stored list, not a copy.
        return dataExpiracao;
    }

    /**
     * Retorna um descritivo.
     * 
     * @return descritivo.
     */
    public String getDescritivo() {
        return descritivo;
    }

    /**
     * Retorna o numero de conta.
     * 
     * @return numero de conta.
     */
    public String getNumeroConta() {
        return numeroConta;
    }

    /**
     * Retorna o tipo de deposito.
     * 
     * @return tipo de deposito.
     */
    public String getTipo() {
        return tipo;
    }

    /**
     * Retorna o valor do deposito.
     * 
     * @return valor do deposito.
     */
    public Valor getValor() {
        // The amount is a Valor, so serializing this bean needs Valor to be Serializable.
        return valor;
    }

    /**
     * Define alias.
     * 
     * @param alias
     *            versão alias.
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Define a data de expiração.
     * 
     * @param dataExpiracao
     *            da expiração.
     */
    public void setDataExpiracao(List<String> dataExpiracao) {
        // Stores the list reference without copying it.
        this.dataExpiracao = dataExpiracao;
    }

    /**
     * Define o descritivo do deposito.
     * 
     * @param descritivo
     *            descritivo do deposito.
     */
    public void setDescritivo(String descritivo) {
        this.descritivo = descritivo;
    }

    /**
     * Define o numero de conta.
     * 
     * @param numeroConta
     *            numero de conta.
     */
    public void setNumeroConta(String numeroConta) {
        // GrupoDepositosOutput also holds a numeroConta, one per group. This one belongs to a
        // single entry in that group's list.
        this.numeroConta = numeroConta;
    }

    /**
     * Define o tipo do deposito.
     * 
     * @param tipo
     *            do deposito.
     */
    public void setTipo(String tipo) {
        this.tipo = tipo;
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
