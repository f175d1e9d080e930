package com.rensatec.mobile.pt.proxylookup.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * Request for the holder name of an IBAN.
 */
public class NomeIBANInput extends JSONRequestBody implements Serializable {

    private static final long serialVersionUID = 1L;
    private String iban;

    public void setIban(String iban) {
        this.iban = iban;
    }

}
