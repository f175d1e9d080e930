/*
 * Request body with a single card number field, set through its setter; same shape as
 * ConsultarAccoesPossiveisInput.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class DetalheCartaoInput extends JSONRequestBody implements Serializable {

    private static final long serialVersionUID = 1L;
    private String numeroCartao;


    public void setNumeroCartao(String numeroCartao) {
        this.numeroCartao = numeroCartao;
    }

}
