/*
 * Request bean extending JSONRequestBody, filled only through setters because it exposes no
 * getters. It carries a deposit account, an email, a hash string and a transfer id, plus two
 * protected fields. Its strHash and transferId match the same-named fields in GucOutput.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the JVM computes one from the class
 * structure.
 */
public class HashInput extends JSONRequestBody implements Serializable {

    private String contaDeposito;

    private String email;

    /*
    * nomeSubComerciante        Nome Sub comerciante
    * pspBeneficiario           Id PSP beneficiario
    */

    protected String nomeSubComerciante;

    /**
     * Protected rather than private, so subclasses and classes in this package can assign it
     * without the setter.
     */
    protected String pspBeneficiario;

    private String strHash;

    private String transferId;

    public void setContaDeposito(String contaDeposito) {
        this.contaDeposito = contaDeposito;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNomeSubComerciante(String nomeSubComerciante) {
        this.nomeSubComerciante = nomeSubComerciante;
    }

    public void setPspBeneficiario(String pspBeneficiario) {
        this.pspBeneficiario = pspBeneficiario;
    }

    public void setStrHash(String strHash) {
        this.strHash = strHash;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }
}
