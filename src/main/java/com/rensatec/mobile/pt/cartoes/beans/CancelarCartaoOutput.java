/*
 * Response holding a warning text, two information texts and a hash string.
 */
package com.rensatec.mobile.pt.cartoes.beans;

import java.io.Serializable;

public class CancelarCartaoOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String aviso;
    private String informacao;
    private String maisInformacao;
    /**
     * Only this field has no setter, so it is filled solely when its field is populated directly,
     * as reflection-based deserialization does; otherwise getStrHash returns null.
     */
    private String strHash;


    public String getAviso() {
        return aviso;
    }


    public String getInformacao() {
        return informacao;
    }


    public String getMaisInformacao() {
        return maisInformacao;
    }


    public String getStrHash() {
        return strHash;
    }


    public void setAviso(String aviso) {
        this.aviso = aviso;
    }


    public void setInformacao(String informacao) {
        this.informacao = informacao;
    }


    public void setMaisInformacao(String maisInformacao) {
        this.maisInformacao = maisInformacao;
    }

}
