package com.rensatec.mobile.pt.proxylookup.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

/**
 * SMS code request for adding a proxy association: the IBAN and its reference.
 */
public class SMSProxyAddAssociacaoInput extends JSONRequestBody implements Serializable {

    private static final long serialVersionUID = 1L;
    private String iban;
    private String reference;

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

}
