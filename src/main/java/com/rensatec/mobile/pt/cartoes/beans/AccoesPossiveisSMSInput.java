/*
 * Request body carrying a card number and an operation type; with setters and no getters, its
 * private fields can only be read back through reflection, as field-based serializers do.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class AccoesPossiveisSMSInput extends JSONRequestBody implements Serializable {

    private String numeroCartao;
    private String tipoOperativa;


    public void setNumeroCartao(String numeroCartao) {
        this.numeroCartao = numeroCartao;
    }


    public void setTipoOperativa(String tipoOperativa) {
        this.tipoOperativa = tipoOperativa;
    }

}
