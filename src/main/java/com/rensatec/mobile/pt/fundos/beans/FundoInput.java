/*
 * Request bean with a contract number and a start and end date. It has setters only, the dates are
 * unchecked Strings, and nothing here compares them.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class FundoInput extends JSONRequestBody implements Serializable {
    
    private static final long serialVersionUID = 1L;

    private String numeroContrato;
    
    private String dataInicial;
    
    private String dataFinal;
    
    public void setNumeroContrato(String numeroContrato) {
        this.numeroContrato = numeroContrato;
    }

    public void setDataFinal(String dataFinal) {
        this.dataFinal = dataFinal;
    }

    public void setDataInicial(String dataInicial) {
        this.dataInicial = dataInicial;
    }

}
