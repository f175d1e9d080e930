package com.rensatec.mobile.pt.depositos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Bean de saida do servico.
 */
public class DepositoInput extends JSONRequestBody implements Serializable {

    /** UID. */
    private static final long serialVersionUID = 1L;

    /**
     * Data final.
     */
    private String dataFinal;

    /**
     * Data inicial.
     */
    private String dataInicial;

    /**
     * Numero da conta.
     */
    private String numeroConta;

    /**
     * tipo do deposito.
     */
    private String tipoDeposito;

    /**
     * Define data final.
     * 
     * @param dataFinal
     *            data final.
     */
    public void setDataFinal(String dataFinal) {
        // Dates are kept as strings. Nothing here checks their format or that dataInicial comes
        // before dataFinal.
        this.dataFinal = dataFinal;
    }

    /**
     * Define data inicial.
     * 
     * @param dataInicial
     *            data inicial.
     */
    public void setDataInicial(String dataInicial) {
        this.dataInicial = dataInicial;
    }

    /**
     * Define o numero de conta.
     * 
     * @param numeroConta
     *            numero de conta.
     */
    public void setNumeroConta(String numeroConta) {
        // This class has setters only, and no getter reads any of its four fields back.
        this.numeroConta = numeroConta;
    }

    /**
     * Define o numero de tipo de deposito.
     * 
     * @param tipoDeposito
     *            numero de tipo de deposito.
     */
    public void setTipoDeposito(String tipoDeposito) {
        this.tipoDeposito = tipoDeposito;
    }

}
