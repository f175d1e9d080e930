/*
 * Serializable monthly summary made of a list of data strings and three Valor amounts: saldoMedio,
 * totalCredito and totaldebito.
 */
package com.rensatec.mobile.pt.graphics.beans;

import com.rensatec.mobile.pt.stockmarket.valores.mercados.beans.Valor;

import java.io.Serializable;
import java.util.List;

public class MonthInfoOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No constructor or setter assigns these fields, so they stay null unless they are filled by
     * reflection, for example during deserialization.
     */
    private List<String> data;

    private Valor saldoMedio;

    private Valor totalCredito;

    private Valor totaldebito;

    public List<String> getData() {
        return data;
    }

    /**
     * Retorna el valor de saldoMedio
     *
     * @return saldoMedio
     */
    public Valor getSaldoMedio() {
        return saldoMedio;
    }

    /**
     * Retorna el valor totalCredito
     *
     * @return totalCredito
     */
    public Valor getTotalCredito() {
        return totalCredito;
    }

    /**
     * Returns the field spelled totaldebito, whose name differs in case from this getter.
     */
    public Valor getTotalDebito() {
        return totaldebito;
    }

}
