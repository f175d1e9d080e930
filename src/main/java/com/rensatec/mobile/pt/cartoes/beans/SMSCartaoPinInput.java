/*
 * Request body with only a card number; it has no getter and stays null until setNumeroCartao
 * runs.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class SMSCartaoPinInput extends JSONRequestBody implements Serializable {

    private String numeroCartao;

    public void setNumeroCartao(String numeroCartao) {
        this.numeroCartao = numeroCartao;
    }
}
