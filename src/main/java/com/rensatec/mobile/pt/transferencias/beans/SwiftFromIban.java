/*
 * Request body with one valor string and a setter only; its shape matches SwiftForCountry field
 * for field.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class SwiftFromIban extends JSONRequestBody implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private String valor;
    
    public void setValor(String valor) {
        this.valor = valor;
    }
}
