/*
 * Request payload that carries an SMS key, a signature id and a hash string, set through three
 * setters with no getters. The field strHash has the same name as the value returned by
 * GetMobileNIPCIBANOutput.getStrHash.
 */
package com.rensatec.mobile.pt.proxylookup.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class DesmascararDadosProxyInput extends JSONRequestBody implements Serializable {
    private String chaveSms;
    private String signatureId;
    private String strHash;

    public DesmascararDadosProxyInput(){}


    public void setChaveSms(String chaveSms){
        this.chaveSms = chaveSms;
    }

    public void setSignatureId(String signatureId){
        this.signatureId = signatureId;
    }

    public void setStrHash(String strHash){
        this.strHash = strHash;
    }
}
