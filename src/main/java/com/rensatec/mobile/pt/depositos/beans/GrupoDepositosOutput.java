package com.rensatec.mobile.pt.depositos.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Bean de Entrada.
 */
public class GrupoDepositosOutput implements Serializable {

    /** UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Deposito.
     */
    private List<DepositoOutput> depositos;

    /**
     * Numero da conta.
     */
    private String numeroConta;

    /**
     * Retorna o deposito.
     * 
     * @return deposito.
     */
    public List<DepositoOutput> getDepositos() {
        // Returns the stored list, which is null until setDepositos is called, so check it before
        // iterating.
        return depositos;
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
     * Define o deposito.
     * 
     * @param depositos
     *            do deposito.
     */
    public void setDepositos(List<DepositoOutput> depositos) {
        // Keeps the caller's list reference without copying it.
        this.depositos = depositos;
    }

    /**
     * Define o numero de conta.
     * 
     * @param numeroConta
     *            numero de conta.
     */
    public void setNumeroConta(String numeroConta) {
        this.numeroConta = numeroConta;
    }

}
