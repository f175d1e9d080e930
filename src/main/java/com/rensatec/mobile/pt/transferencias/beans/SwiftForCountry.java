/*
 * Request body with one valor string, settable but with no getter here; same shape as
 * SwiftFromIban.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class SwiftForCountry extends JSONRequestBody implements Serializable {
    private static final long serialVersionUID = 1L;
    private String valor;
    
    public void setValor(String valor) {
        this.valor = valor;
    }
}
