/*
 * Request body with a card number, a PIN, a reason text and a card type, each set by its own
 * setter; it is ActivaCartaoInput's shape plus the reason field, so both can be filled the same
 * way.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class CancelaCartaoInput extends JSONRequestBody implements Serializable {

    private static final long serialVersionUID = 1L;
    private String numeroCartao;
    private String pin;
    private String razao;
    private String tipoCartao;


    public void setNumeroCartao(String numeroCartao) {
        this.numeroCartao = numeroCartao;
    }


    public void setPin(String pin) {
        this.pin = pin;
    }


    public void setRazao(String razao) {
        this.razao = razao;
    }


    public void setTipoCartao(String tipoCartao) {
        this.tipoCartao = tipoCartao;
    }

}
