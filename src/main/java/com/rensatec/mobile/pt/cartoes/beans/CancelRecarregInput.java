/*
 * Request body naming a top-up by its id together with a PIN; both are set separately and stay
 * null until their setters run.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class CancelRecarregInput extends JSONRequestBody implements Serializable {

    private static final long serialVersionUID = 1L;
    private String idRecarga;
    private String pin;


    public void setIdRecarga(String idRecarga) {
        this.idRecarga = idRecarga;
    }


    public void setPin(String pin) {
        this.pin = pin;
    }

}
