/*
 * Request payload that holds one client identifier, set through its only setter. The same field
 * name appears in AssociacaoMobileNIPCIBANOutput.
 */
package com.rensatec.mobile.pt.proxylookup.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class MobileNIPCIBANInput extends JSONRequestBody implements Serializable {
    private String identificadorCliente;

    public MobileNIPCIBANInput(){}

    public void setIdentificadorCliente(String identificadorCliente) {
        this.identificadorCliente = identificadorCliente;
    }


}
