package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Bean de Entrada.
 */
public class DepositoSimulacaoInput extends JSONRequestBody implements Serializable {

    /** UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Numero da conta do deposito.
     */
    private String contaDeposito;

    /**
     * Identificador de sequencia.
     */
    private String idSequencia;

    /**
     * Valor.
     */
    private BigDecimal valor;

    /**
     * Retornar a conta deposito.
     * 
     * @return conta do deposito.
     */
    public String getContaDeposito() {
        // The account and sequence id are strings here, while ContratacaoDepositoOutput holds the
        // sequence id as an Integer.
        return contaDeposito;
    }

    /**
     * Retornar o identificador de sequencia.
     * 
     * @return identificador de sequencia.
     */
    public String getIdSequencia() {
        return idSequencia;
    }

    /**
     * Retornar o valor.
     * 
     * @return valor.
     */
    public BigDecimal getValor() {
        // The amount is a BigDecimal, so compare it with compareTo, since equals also compares
        // scale.
        return valor;
    }

    /**
     * Define o conta deposito.
     * 
     * @param contaDeposito
     *            do deposito.
     */
    public void setContaDeposito(String contaDeposito) {
        this.contaDeposito = contaDeposito;
    }

    /**
     * Define o identificador de sequencia.
     * 
     * @param idSequencia
     *            numero sequencia.
     */
    public void setIdSequencia(String idSequencia) {
        this.idSequencia = idSequencia;
    }

    /**
     * Define o valor.
     * 
     * @param valor
     *            do deposito.
     */
    public void setValor(BigDecimal valor) {
        // Stored as given, with no check for null, zero or negative amounts.
        this.valor = valor;
    }

}
