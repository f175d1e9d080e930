/*
 * Request body carrying a fund account and a DO account identifier as a JSONRequestBody subclass.
 * Both are set through setters and are never read back by this class, so an unset value stays
 * null.
 */
package com.rensatec.mobile.pt.fundos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Dados de envio para Objecto JSON.
 */
@SuppressWarnings("unused")
public class InfoInicialInput extends JSONRequestBody implements Serializable {
    private static final long serialVersionUID = 1L;

    private String contaFundo;
    private String contaDO;

    public void setContaFundo(String contaFundo) {
        this.contaFundo = contaFundo;
    }

    public void setContaDO(String contaDO) {
        this.contaDO = contaDO;
    }
}
