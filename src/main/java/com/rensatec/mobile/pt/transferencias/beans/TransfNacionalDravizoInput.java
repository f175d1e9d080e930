package com.rensatec.mobile.pt.transferencias.beans;

public class TransfNacionalDravizoInput extends TransfDravizoInput {

    public TransfNacionalDravizoInput(String signature, String strHash, String bdpProxyType) {
        super(signature, strHash, bdpProxyType);
    }

    /**
     * Writes the transferId field inherited from TransfDravizoInput, not a field of this
     * class.
     */
    public void setTransferId(String transferId) {
        super.transferId = transferId;
    }

}
