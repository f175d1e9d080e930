/*
 * Extends DravizoInput with transferId, strHash and email, all set by the constructor with no null
 * check. The fields are protected so subclasses can add setters, as both transferId setters in
 * subclasses do; only strHash has a setter here.
 */
package com.rensatec.mobile.pt.transferencias.beans;

import com.rensatec.mobile.pt.general.beans.DravizoInput;

public class TransfDravizoInput extends DravizoInput {
    protected String transferId;
    protected String strHash;
    protected String email;

    public TransfDravizoInput(String transferId, String strHash, String email) {
        this.transferId = transferId;
        this.strHash = strHash;
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getStrHash() {
        return strHash;
    }

    public String getTransferId() {
        return transferId;
    }

    public void setStrHash(String strHash) {
        this.strHash = strHash;
    }

}
