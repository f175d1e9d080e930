/*
 * Request body with start and end dates, a periodicidade string and a count, all written through
 * setters only. Unlike most request beans here it is not Serializable, and numPeriodicidades is an
 * Integer, so it stays null until set.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

public class PeriodicidadeInput extends JSONRequestBody {

    private String dataInicioPeriodicidade;
    private String periodicidade;
    private Integer numPeriodicidades;
    private String dataFimPeriodicidade;

    public void setDataFimPeriodicidade(String dataFimPeriodicidade) {
        this.dataFimPeriodicidade = dataFimPeriodicidade;
    }

    public void setDataInicioPeriodicidade(String dataInicioPeriodicidade) {
        this.dataInicioPeriodicidade = dataInicioPeriodicidade;
    }

    public void setNumPeriodicidades(Integer numPeriodicidades) {
        this.numPeriodicidades = numPeriodicidades;
    }

    public void setPeriodicidade(String periodicidade) {
        this.periodicidade = periodicidade;
    }
}
