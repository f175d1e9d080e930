/*
 * Read-only result pairing a total balance with a list of funds.
 */
package com.rensatec.mobile.pt.fundos.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Fundos output
 */
public class FundosOutput implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stored as given, not computed from listaFundos in this class.
     */
    private BigDecimal saldoTotal;

    private List<FundoOutput> listaFundos;

    /**
     * Getters
     */
    public List<FundoOutput> getListaFundos() {
        return listaFundos;
    }

    public BigDecimal getSaldoTotal() {
        return saldoTotal;
    }
}
