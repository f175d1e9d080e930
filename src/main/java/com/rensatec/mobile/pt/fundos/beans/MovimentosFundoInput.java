/*
 * Request body for fetching a fund's movements by contract number, movement index, and start and
 * end dates. Every field stays null until its setter is called.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Dados de envio para Objecto JSON.
 */
@SuppressWarnings("unused")
public class MovimentosFundoInput extends JSONRequestBody implements Serializable {
    private static final long serialVersionUID = 1L;

    private String numeroContrato;
    /**
     * Boxed Integer, so it stays null, not 0, until setIndiceMovs is called.
     */
    private Integer indiceMovs;
    private String dataInicial;
    private String dataFinal;

    public void setDataFinal(String dataFinal) {
        this.dataFinal = dataFinal;
    }

    public void setDataInicial(String dataInicial) {
        this.dataInicial = dataInicial;
    }

    public void setIndiceMovs(Integer indiceMovs) {
        this.indiceMovs = indiceMovs;
    }

    public void setNumeroContrato(String numeroContrato) {
        this.numeroContrato = numeroContrato;
    }
}
