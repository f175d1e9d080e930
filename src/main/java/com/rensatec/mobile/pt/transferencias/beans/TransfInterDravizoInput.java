/*
 * Subclass of TransfDravizoInput that only adds a public setter writing the inherited transferId
 * field.
 */
package com.rensatec.mobile.pt.transferencias.beans;

public class TransfInterDravizoInput extends TransfDravizoInput {
	public TransfInterDravizoInput(String transferId, String strHash,
			String email) {
		super(transferId, strHash, email);
	}

	public void setTransferId(String transferId) {
		this.transferId = transferId;
	}
}
