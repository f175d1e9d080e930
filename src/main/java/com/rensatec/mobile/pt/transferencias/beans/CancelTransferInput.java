/*
 * Request bean for cancelling a transfer: four String fields, each with a getter and a setter, on
 * top of JSONRequestBody. It is Serializable with a fixed serialVersionUID, so instances can go
 * through Java serialization, for example inside a Bundle.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.util.network.JSONRequestBody;

import java.io.Serializable;

public class CancelTransferInput  extends JSONRequestBody  implements Serializable{

	/**
	 * Fixed at 1L; changing it makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

    private String origem;

    private String pin;

    private String transferId;

    private String transferType;

    public String getOrigem() {
        return origem;
    }

    public String getPin() {
        return pin;
    }

    public String getTransferId() {
        return transferId;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

}
