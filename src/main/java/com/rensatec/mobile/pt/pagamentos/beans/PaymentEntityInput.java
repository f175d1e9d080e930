/*
 * A request body that carries only an entity code. The code is set through a single setter, and
 * the class provides no getter.
 */
package com.rensatec.mobile.pt.pagamentos.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class PaymentEntityInput extends JSONRequestBody implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The entity code.
     * 
     */
    private String entidade;

    /**
     * Sets the entity.
     * 
     * @param entity
     */
    public void setEntidade(final String entity) {
        // The parameter is named entity, but the value is stored in the field entidade.
        this.entidade = entity;
    }
}
