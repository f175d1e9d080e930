/*
 * Splits cards into three GrupoCartoesOutput groups (credits, debits and rechargeable cards), each
 * with its own card list and available balance; the fields have getters only and stay null unless
 * populated directly.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import java.io.Serializable;

public class CartoesOutput implements Serializable {
    private static final long serialVersionUID = 1L;

    private GrupoCartoesOutput creditos;
    private GrupoCartoesOutput debitos;
    private GrupoCartoesOutput recarregaveis;


    /**
     * @return the creditos
     */
    public GrupoCartoesOutput getCreditos() {
        return creditos;
    }


    /**
     * @return the debitos
     */
    public GrupoCartoesOutput getDebitos() {
        return debitos;
    }


    /**
     * @return the recarregaveis
     */
    public GrupoCartoesOutput getRecarregaveis() {
        return recarregaveis;
    }


}
