/*
 * Read-only result holding a list of end-date strings and a count; both are null until filled from
 * outside these getters.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import java.util.List;

public class PeriodicidadeValOutput {
    private List<String> dataFimPeriodicidade;
    private Integer numPeriodicidades;

    public List<String> getDataFimPeriodicidade() {
        return dataFimPeriodicidade;
    }

    public Integer getNumPeriodicidades() {
        return numPeriodicidades;
    }
}
