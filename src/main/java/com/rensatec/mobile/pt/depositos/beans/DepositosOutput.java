package com.rensatec.mobile.pt.depositos.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Bean de Entrada para lista de depositos.
 */
public class DepositosOutput implements Serializable {

    /** UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Grupo de depositos.
     */
    private List<GrupoDepositosOutput> grupoDepositos;

    /**
     * Saldo total.
     */
    private BigDecimal saldoTotal;

    /**
     * Retorna o Grupo de depositos.
     * 
     * @return Grupo de depositos.
     */
    public List<GrupoDepositosOutput> getGrupoDepositos() {
        // No setter exists in this class, and the list is returned as stored, not copied.
        return grupoDepositos;
    }

    /**
     * Retornar um saldoTotal.
     * 
     * @return saldo total.
     */

    public BigDecimal getSaldoTotal() {
        // saldoTotal is a BigDecimal, unlike the Valor amounts in DepositoOutput.
        return saldoTotal;
    }

}
