/*
 * Request body carrying one tipo string, which can be set but has no getter here; it stays null if
 * setTipo is never called.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class InitialTransferInput extends JSONRequestBody implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tipo;

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
