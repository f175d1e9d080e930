/*
 * Request body carrying a card number, a public key string, a signature id and an SMS key, each
 * with a setter and no getter.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class CartaoPinInput extends JSONRequestBody implements Serializable {


    private String numeroCartao;

    /**
     * The three fields after the card number stay null until set, and this class does not check
     * their format.
     */
    private String publicKey;
    private String signatureId;
    private String chaveSms;

    public void setChaveSms(String chaveSms) {
        this.chaveSms = chaveSms;
    }

    public void setNumeroCartao(String numeroCartao) {
        this.numeroCartao = numeroCartao;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setSignatureId(String signatureId) {
        this.signatureId = signatureId;
    }
}
