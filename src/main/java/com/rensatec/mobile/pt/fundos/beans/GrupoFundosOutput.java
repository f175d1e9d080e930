/*
 * Read-only result grouping FundoOutput entries under one account number. It uses the same fund
 * type as FundosOutput but has no total.
 */
package com.rensatec.mobile.pt.fundos.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Grupo de fundos output
 */
public class GrupoFundosOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<FundoOutput> fundos;

    private String numeroConta;

    /**
     * Getters
     */
    public List<FundoOutput> getFundos() {
        return fundos;
    }

    public String getNumeroConta() {
        return numeroConta;
    }

}
