/*
 * Request payload that holds a single action string, accao. It is set through its only setter, and
 * no getter reads it back.
 */
package com.rensatec.mobile.pt.proxylookup.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class GetMobileNIPCIBANInput extends JSONRequestBody implements Serializable {
    private String accao;

    
    public GetMobileNIPCIBANInput(){}

    public void setAccao(String accao){
    	this.accao = accao;
    }

}
