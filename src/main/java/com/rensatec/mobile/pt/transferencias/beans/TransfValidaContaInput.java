package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Account validation request, keyed only by the account number.
 */
public class TransfValidaContaInput extends JSONRequestBody implements Serializable {

    private static final long serialVersionUID = 1L;
    private String numeroConta;

    public void setNumeroConta(String numeroConta) {
        this.numeroConta = numeroConta;
    }

}
