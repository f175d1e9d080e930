/*
 * A request body made of an entity and a reference. It exposes the Portuguese-named fields through
 * English-named accessors: getEntity and setEntity for entidade, getReference and setReference for
 * referencia.
 */
package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class SubTraderPaymentInfoInput extends JSONRequestBody implements Serializable {

    private String entidade;

    private String referencia;

    /**
     * Returns null until setEntity has been called.
     */
    public String getEntity() {
        return entidade;
    }

    public String getReference() {
        return referencia;
    }

    public void setEntity(String entidade) {
        this.entidade = entidade;
    }

    public void setReference(String referencia) {
        this.referencia = referencia;
    }
}
