/*
 * Request body for listing subscriptions. It carries a client id, account number, contract number,
 * page and result count, all as strings with matching getters and setters. Nothing is validated or
 * defaulted, so unset fields stay null.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Dados de envio para Objecto JSON.
 */
public class ListarSubscricoesInput extends JSONRequestBody implements Serializable {
    private static final long serialVersionUID = 1L;

    private String idClient;
    private String numeroConta;
    private String numeroContrato;
    /**
     * Page and result count are strings, so callers format the numbers themselves; for page 2 with
     * 20 results, they set "2" and "20".
     */
    private String pagina;
    private String numeroResultados;

    public String getIdClient() {
        return idClient;
    }

    public String getNumeroConta() {
        return numeroConta;
    }

    public String getNumeroContrato() {
        return numeroContrato;
    }

    public String getNumeroResultados() {
        return numeroResultados;
    }

    public String getPagina() {
        return pagina;
    }

    public void setIdClient(String idClient) {
        this.idClient = idClient;
    }

    public void setNumeroConta(String numeroConta) {
        this.numeroConta = numeroConta;
    }

    public void setNumeroContrato(String numeroContrato) {
        this.numeroContrato = numeroContrato;
    }

    public void setNumeroResultados(String numeroResultados) {
        this.numeroResultados = numeroResultados;
    }

    public void setPagina(String pagina) {
        this.pagina = pagina;
    }
}
