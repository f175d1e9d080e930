/*
 * Read-only result for one fund: type, display name, contract, ISIN, units held, two balance
 * values, balance type, subscription form and associated account. There are no setters.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;
import java.math.BigDecimal;

public class FundoOutput implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tipoFundo;
    private String displayName;
    private String numeroContrato;
    private String isin;
    /**
     * Units held, kept as BigDecimal so fractional quantities stay exact.
     */
    private BigDecimal titulos;
    /**
     * balance and balanceCurrency are separate Valor objects, and this class does not derive one
     * from the other.
     */
    private Valor balance;
    private Valor balanceCurrency;
    private String balanceType;
    private String formaContratacao;

    private String contaAssociadaFundo;

    /**
     * Getters
     */
    public Valor getBalance() {
        return balance;
    }

    public Valor getBalanceCurrency() {
        return balanceCurrency;
    }

    public String getBalanceType() {
        return balanceType;
    }

    public String getContaAssociadaFundo() {
        return contaAssociadaFundo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFormaContratacao() {
        return formaContratacao;
    }

    public String getIsin() {
        return isin;
    }

    public String getNumeroContrato() {
        return numeroContrato;
    }

    public String getTipoFundo() {
        return tipoFundo;
    }

    public BigDecimal getTitulos() {
        return titulos;
    }

}
