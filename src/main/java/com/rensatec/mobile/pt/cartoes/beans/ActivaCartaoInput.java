/*
 * Request body with a card number, a PIN and a card type, each filled by its own setter; any field
 * left unset stays null.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class ActivaCartaoInput extends JSONRequestBody implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible when fields are later added,
     * instead of relying on a computed one.
     */
    private static final long serialVersionUID = 1L;
    private String numeroCartao;
    private String pin;
    private String tipoCartao;


    public void setNumeroCartao(String numeroCartao) {
        this.numeroCartao = numeroCartao;
    }


    public void setPin(String pin) {
        this.pin = pin;
    }


    public void setTipoCartao(String tipoCartao) {
        this.tipoCartao = tipoCartao;
    }

}
