/*
 * Serializable JSON request body with one value, nrCliente, set through setNrCliente; the
 * no-argument constructor only calls the JSONRequestBody constructor.
 */
package com.rensatec.mobile.pt.general.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class UserPopinMessagesInput extends JSONRequestBody implements
        Serializable {

    private static final long serialVersionUID = 1L;

    private String nrCliente;

    public UserPopinMessagesInput() {
        super();
    }

    public void setNrCliente(String nrCliente) {
        this.nrCliente = nrCliente;
    }
}
